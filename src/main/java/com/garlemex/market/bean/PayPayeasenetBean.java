/*
 * Response holder whose payload carries a pay_url and two order numbers, with Msg texts and
 * nullable code and timestamp.
 */
package com.garlemex.market.bean;

public class PayPayeasenetBean {

    public Integer timestamp;
    public Msg msg;
    public Integer code;
    public Data data;

    public static class Msg {
        public String str;
        public String dialog;
    }

    public static class Data {
        public String pay_url;
        public String out_trade_no;
        public String order_no;
    }
}
