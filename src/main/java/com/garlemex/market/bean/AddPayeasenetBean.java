/*
 * Response holder that pairs a Data payload (an order id and a price, both strings) with Msg texts
 * and nullable Integer code and timestamp.
 */
package com.garlemex.market.bean;

public class AddPayeasenetBean {
    public Data data;
    public Integer timestamp;
    public Msg msg;
    public Integer code;

    public static class Data {
        public String user_cash_payeasenet_order_id_no;
        public String order_price;
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
