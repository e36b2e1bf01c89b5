/*
 * Response holder whose payload holds flag strings for card binding and payment password, plus the
 * bank name and card. The outer class is Serializable.
 */
package com.garlemex.market.bean;

import java.io.Serializable;

/**
 * 我的银行卡信息
 */
public class MyBankInfoBean implements Serializable{


    public Data data;
    public Integer timestamp;
    public Msg msg;
    public Integer code;
    public static class Data {
        public String is_bank;  //是否绑定银行卡
        public String is_pay_pwd;  //是否设置支付密码
        public String bank_name;
        public String bank_card;
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
