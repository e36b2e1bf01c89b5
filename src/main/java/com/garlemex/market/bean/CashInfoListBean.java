/*
 * Response holder whose data is a list of log entries. Each entry has an id, a balance amount, its
 * text form and a creation time, all strings.
 */
package com.garlemex.market.bean;

import java.util.List;

public class CashInfoListBean {


    public List<Data> data;
    public Msg msg;
    public Integer code;
    public Integer timestamp;

    public static class Data {
        public String user_cash_payeasenet_log_id_no;
        public String balance_cash;
        public String balance_cash_txt;
        public String createtime;

    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
