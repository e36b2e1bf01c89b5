/*
 * Response holder whose data is a list of owned goods, each with an id, an image and a name, next
 * to MsgBean texts and nullable code and timestamp.
 */
package com.garlemex.market.bean;

import java.util.List;

public class MyCollectionBean {


    public List<DataBean> data;
    public MsgBean msg;
    public Integer timestamp;
    public Integer code;

    public static class DataBean {
        public String user_good_id_no;
        public String good_sku_img;
        public String good_sku_name;
    }

    public static class MsgBean {
        public String str;
        public String dialog;
    }
}
