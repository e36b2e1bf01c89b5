/*
 * Response holder for a payment's details: order number and id, item name, image, counts, price,
 * pay_time and now_time, all strings. The outer class is Serializable.
 */
package com.garlemex.market.bean;

import java.io.Serializable;

/**
 * 支付支付接口返回数据
 */

public class PayInfoBean implements Serializable {


    public Data data;
    public Integer timestamp;
    public Msg msg;
    public Integer code;

    public static class Data {
        public String market_buy_order_number;
        public String good_sku_name;
        public String market_buy_order_id_no;
        public String good_sku_img;
        public String good_sku_count;   //数量
        public String total_count;  //总数
        public String market_buy_order_price;//购买的价格
        public String pay_time;
        public String now_time;
        /**
         * Starts empty, so it is non-null until something assigns it.
         */
        public String good_sku_count_show = "";
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
