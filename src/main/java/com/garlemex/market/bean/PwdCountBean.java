/*
 * Response holder whose payload holds an is_pay_pwd flag and a pay_pwd_count counter, both
 * strings.
 */
package com.garlemex.market.bean;

public class PwdCountBean {

    public Data data;
    public Integer timestamp;
    public Msg msg;
    public Integer code;

    public static class Data {
        public String is_pay_pwd;
        public String pay_pwd_count;
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
