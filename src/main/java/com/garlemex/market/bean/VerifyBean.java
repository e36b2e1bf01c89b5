/*
 * Data holder for the collection certificate reply. code and msg follow the app's usual reply
 * shape. data carries the SKU's image, name, number and contract address, its author, and two
 * user-and-time records.
 */
package com.garlemex.market.bean;

/**
 * 藏品证书 (user/getMyGoodCerInfo)
 */
public class VerifyBean {

    public Data data;
    public Msg msg;
    public Integer code;
    public Integer timestamp;

    public static class Data {
        public String good_sku_img;
        public String good_sku_name;
        public String user_name;
        public String good_sku_number;
        public String good_sku_contract_address;
        public AuthorInfo author_info;
        public UserTime trade_info;   //最近交易
        public UserTime up_info;      //铸造

        public static class AuthorInfo {
            public String create_name;
            public String author_name;
        }

        /**
         * Shared by the latest-trade and minting records: which user, and when.
         */
        public static class UserTime {
            public String user_name;
            public String createtime;
        }
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
