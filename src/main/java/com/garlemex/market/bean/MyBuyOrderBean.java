/*
 * Response holder whose data is a list of purchase entries, each with item, price, count, order
 * and time fields, all held as strings.
 */
package com.garlemex.market.bean;

import java.util.List;

/**
 * 购买记录
 */
public class MyBuyOrderBean {

    public List<Data> data;
    public Msg msg;
    public Integer timestamp;
    public Integer code;

    public static class Data {
        public String good_sku_name;
        public String good_sku_img;
        public String createtime;
        public String market_buy_order_id_no;
        public String good_price;
        public String total_count;
        /**
         * Times, prices and counts arrive as strings and must be parsed before any arithmetic or
         * comparison.
         */
        public String pay_time;
        public String now_time;
        public String order_number;
        public String good_sku_count;
        public String good_sku_id_no;
        public String market_order_id_no;
        public String order_status;   //订单状态
        public String good_tag_name;
        /**
         * Initialised empty, so it is non-null until something assigns it.
         */
        public String good_sku_count_show = "";
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
