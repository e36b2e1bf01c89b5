/*
 * Response holder whose data is a list of bank entries, each a name and a name code, plus Msg
 * texts.
 */
package com.garlemex.market.bean;

import java.util.List;

public class NewBankListBean {


    public List<Data> data;
    public Msg msg;
    public Integer code;
    public Integer timestamp;

    public static class Data {
        public String bank_name;
        public String bank_name_code;
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
