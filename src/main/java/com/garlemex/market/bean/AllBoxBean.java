/*
 * Response holder whose data is a list of entries, each with an id, image, name and status string,
 * alongside Msg texts, a code and a timestamp.
 */
package com.garlemex.market.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 全部盲盒
 */
public class AllBoxBean implements Serializable {


    public Integer timestamp;
    public Msg msg;
    public Integer code;
    public List<Data> data;

    public static class Msg {
        public String str;
        public String dialog;
    }

    public static class Data {
        public String user_box_good_id_no;
        public String good_sku_img;
        public String good_sku_name;
        public String status;
    }
}
