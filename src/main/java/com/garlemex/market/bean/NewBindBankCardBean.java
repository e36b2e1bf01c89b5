/*
 * Response holder whose payload carries only a bank log id, next to Msg texts, a code and a
 * timestamp.
 */
package com.garlemex.market.bean;

/**
 * 新绑银行卡
 */

public class NewBindBankCardBean {

    
    public Data data;
    public Msg msg;
    public Integer code;
    public Integer timestamp;

    public static class Data {
        public String user_bank_log_id_no;
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
