/*
 * Response holder whose data is a list of entries, each with an image, a count, a name and a SKU
 * id, plus Msg texts, a code and a timestamp.
 */
package com.garlemex.market.bean;

import java.util.List;

public class SingleCollectionBean {


    public List<Data> data;
    public Msg msg;
    public Integer timestamp;
    public Integer code;

    public static class Data {
        public String good_sku_img;
        public String good_sku_count;
        public String good_sku_name;
        public String good_sku_id_no;
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
