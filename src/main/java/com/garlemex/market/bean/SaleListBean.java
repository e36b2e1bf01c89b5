/*
 * Response holder whose data is a list of goods with image, status, name, counts, price, SKU and
 * order ids, and tag, all strings.
 */
package com.garlemex.market.bean;

import java.util.List;

/**
 * 商品列表
 */
public class SaleListBean {
    public List<Data> data;
    public Msg msg;
    public Integer timestamp;
    public Integer code;

    public static class Data {
        public String good_sku_img;
        public String market_order_status;   //售卖状态
        public String good_sku_name;
        public String good_sku_count;
        public String good_price;
        public String total_count;
        public String good_sku_id_no;
        public String market_order_id_no;
        public String good_tag_name;
        /**
         * Starts as an empty string, so it is non-null before assignment.
         */
        public String good_sku_count_show = "";
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
