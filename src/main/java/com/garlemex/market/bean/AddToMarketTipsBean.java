/*
 * Response holder whose payload carries a list of id/name text entries plus copy and service rates
 * held as strings. Msg holds the str and dialog texts.
 */
package com.garlemex.market.bean;

import java.util.List;

/**
 * 上架说明
 */
public class AddToMarketTipsBean {


    public Data data;
    public Integer timestamp;
    public Msg msg;
    public Integer code;

    public static class Data {
        public List<SafeOutTxtList> safe_out_txt_list;
        public String copy_rate;
        public String service_rate;

        public static class SafeOutTxtList {
            public String id;
            public String name;
        }
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
