/*
 * Response holder whose payload holds the is_pass result and the pay_pwd_count counter as strings,
 * with Msg texts.
 */
package com.garlemex.market.bean;

/**
 * 获取支付密码是否正确
 */

public class PwdCheckBean {

    public Data data;
    public Msg msg;
    public Integer code;
    public Integer timestamp;

    public static class Data {
        public String is_pass;     //是否密码是真确的
        public String pay_pwd_count; //错误次数
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
