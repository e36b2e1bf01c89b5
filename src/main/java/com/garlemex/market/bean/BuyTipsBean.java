/*
 * Response holder whose payload lists id/name text entries and carries copy and service rates as
 * strings, next to Msg texts, a code and a timestamp.
 */
package com.garlemex.market.bean;

import java.util.List;

public class BuyTipsBean {


    public Data data;
    public Msg msg;
    public Integer code;
    public Integer timestamp;

    public static class Data {

        public List<BuyOutTxtList> buy_out_txt_list;
        public String copy_rate;
        public String service_rate;

        public static class BuyOutTxtList {
            public String id;
            public String name;
        }
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
