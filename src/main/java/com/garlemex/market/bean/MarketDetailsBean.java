/*
 * Response holder for one market item. Its Data payload holds image, name, counts, price, ids,
 * hash, contract address and tag as strings, plus nested owner and author name/image pairs.
 */
package com.garlemex.market.bean;

public class MarketDetailsBean {

    public Data data;
    public Integer timestamp;
    public Msg msg;
    public Integer code;

    public static class Data {
        public String good_sku_img;
        public String market_order_status;   //订单状态
        public String good_sku_name;
        /**
         * Counts and price are strings, so callers must parse them before any arithmetic.
         */
        public String good_sku_count;
        public String good_sku_price;
        public String good_sku_info_img;
        public String total_count;
        public String good_sku_id_no;
        public String market_order_id_no;
        public HaveUserInfo have_user_info;
        public String good_sku_hash;
        public String good_sku_contract_address;
        public String good_tag_name;
        public AuthorInfo author_info;
        /**
         * Starts as an empty string, so it is non-null even when nothing assigns it.
         */
        public String good_sku_count_show = "";

        public static class HaveUserInfo {
            public String user_head_img;
            public String user_name;
        }

        public static class AuthorInfo {
            public String author_img;
            public String author_name;
        }
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
