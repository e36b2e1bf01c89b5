/*
 * Response holder for the user's profile: head image, name, phone and card status strings. The
 * class and both nested classes are Serializable.
 */
package com.garlemex.market.bean;

import java.io.Serializable;

public class MyInfoBean implements Serializable {


    public Integer timestamp;
    public MsgBean msg;
    public Integer code;
    public DataBean data;

    public static class MsgBean implements Serializable{
        public String str;
        public String dialog;
    }

    public static class DataBean implements Serializable {
        public String user_head_img;
        public String user_name;
        public String user_tel;   //手机号
        public String user_card_status;
    }
}
