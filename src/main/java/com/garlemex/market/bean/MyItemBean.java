/*
 * Response holder for one owned item. Its payload holds images, name, counts, serial number, hash,
 * contract address, owner name and creation time, all strings, plus a nested author name and
 * image.
 */
package com.garlemex.market.bean;

public class MyItemBean {

    public Integer code;
    public DataBean data;
    public MsgBean msg;
    public Integer timestamp;

    public static class DataBean {
        public AuthorInfoBean author_info;
        public String user_good_id_no;
        public String good_sku_img;
        public String good_sku_max_img;
        public String good_sku_name;
        public String good_sku_count;
        public String good_sku_number;
        public String good_sku_hash;
        public String total_count;
        public String good_sku_contract_address;
        public String user_name;
        public String createtime;
        /**
         * Starts as an empty string, so it is non-null until something assigns it.
         */
        public String good_sku_count_show = "";

        public static class AuthorInfoBean {
            public String author_img;
            public String author_name;
        }
    }

    public static class MsgBean {
        public String str;
        public String dialog;
    }
}
