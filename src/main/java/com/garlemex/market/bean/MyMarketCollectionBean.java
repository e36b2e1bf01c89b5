/*
 * Response holder whose data is a list of owned goods with status, id, image, name and counts. The
 * outer class and both nested classes implement Serializable.
 */
package com.garlemex.market.bean;

import java.io.Serializable;
import java.util.List;

public class MyMarketCollectionBean implements Serializable {

    public Integer timestamp;
    public Msg msg;
    public Integer code;
    public List<Data> data;

    public static class Msg implements Serializable{
        public String str;
        public String dialog;
    }

    public static class Data implements Serializable{
        public String user_good_status;
        public String user_good_id_no;
        public String good_sku_img;
        public String good_sku_name;
        public String good_sku_count;
        public String total_count;
        /**
         * Non-null from construction until it is reassigned.
         */
        public String good_sku_count_show = "";
    }
}
