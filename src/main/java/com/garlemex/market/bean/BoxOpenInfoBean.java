/*
 * Response holder whose payload is a single image and name pair, with Msg texts, a code and a
 * timestamp.
 */
package com.garlemex.market.bean;

public class BoxOpenInfoBean {
    public Data data;
    public Msg msg;
    public Integer code;
    public Integer timestamp;

    public static class Data {
        public String good_sku_img;
        public String good_sku_name;
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
