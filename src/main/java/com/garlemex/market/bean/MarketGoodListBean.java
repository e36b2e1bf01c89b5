/*
 * Response holder whose data is a list of entries, each with an image, a list id, a list name and
 * a SKU id.
 */
package com.garlemex.market.bean;

import java.util.List;

public class MarketGoodListBean {

    public List<Data> data;
    public Integer timestamp;
    public Msg msg;
    public Integer code;

    public static class Data {
        public String good_list_img;
        public String good_list_id_no;
        public String good_list_name;
        public String good_sku_id_no;
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
