/*
 * Response holder whose payload holds a real name, a card number and a card status, all strings,
 * with Msg texts, a code and a timestamp.
 */
package com.garlemex.market.bean;

public class RealNameInfoBean {

    public Data data;
    public Msg msg;
    public Integer code;
    public Integer timestamp;

    public static class Data {
        public String real_name;
        public String real_card;
        public String user_card_status;   //是否实名认证
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
