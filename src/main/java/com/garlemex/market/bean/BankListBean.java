/*
 * Response holder whose data is a list of id/name pairs, with Msg texts and nullable Integer code
 * and timestamp.
 */
package com.garlemex.market.bean;

import java.util.List;

public class BankListBean {

    public Integer timestamp;
    public Msg msg;
    public Integer code;
    public List<Data> data;

    public static class Msg {
        public String str;
        public String dialog;
    }

    public static class Data {
        public String id;
        public String name;
    }
}
