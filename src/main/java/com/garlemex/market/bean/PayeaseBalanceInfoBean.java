/*
 * Response holder for balance details. It holds frozen and available cash, a rate text, a bank
 * card and a time text as strings, plus two lists of id/name text entries.
 */
package com.garlemex.market.bean;

import java.util.List;

//易生支付余额信息
public class PayeaseBalanceInfoBean {

    public Data data;
    public Integer timestamp;
    public Msg msg;
    public Integer code;

    public static class Data {
        public String user_balance_freeze_cash;
        public String user_balance_cash;
        public String cash_out_txt_rate;
        public String bank_card;
        public String cash_out_txt_time;
        /**
         * The two lists have the same shape but distinct nested types, so entries of one cannot be
         * stored in the other.
         */
        public List<CashTxtList> cash_txt_list;
        public List<CashOutTxtList> cash_out_txt_list;

        public static class CashTxtList {
            public String id;
            public String name;
        }

        public static class CashOutTxtList {
            public String id;
            public String name;
        }
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
