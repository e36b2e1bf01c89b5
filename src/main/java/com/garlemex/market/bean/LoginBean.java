/*
 * Response holder whose payload carries one user_token. The class and every nested class are
 * Serializable, so the whole object can be serialized.
 */
package com.garlemex.market.bean;

import java.io.Serializable;

public class LoginBean implements Serializable {

    public Integer timestamp;
    public MsgBean msg;
    public Integer code;
    public DataBean data;

    public static class MsgBean implements Serializable{
        public String str;
        public String dialog;
    }

    public static class DataBean implements Serializable{
        public String user_token;
    }
}
