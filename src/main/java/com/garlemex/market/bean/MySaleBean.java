/*
 * Response holder whose data is a list of items on sale, each with image, name, tag, order id,
 * price, counts and SKU id held as strings.
 */
package com.garlemex.market.bean;

import java.util.List;

public class MySaleBean {

    public List<Data> data;
    public Integer timestamp;
    public Msg msg;
    public Integer code;

    public static class Data {
        public String good_sku_img;
        public String good_sku_name;
        public String good_tag_name;
        public String market_order_id_no;
        public String good_price;
        public String total_count;
        public String good_sku_count;
        public String good_sku_id_no;
        /**
         * Begins as an empty string rather than null.
         */
        public String good_sku_count_show = "";
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
