/*
 * Response holder whose data is a list of tags. Each tag has an id, a name and an is_sel boolean
 * that starts false.
 */
package com.garlemex.market.bean;

import java.io.Serializable;
import java.util.List;

public class MarketTabBean implements Serializable {

    public Integer timestamp;
    public Msg msg;
    public Integer code;
    public List<Data> data;

    public static class Msg {
        public String str;
        public String dialog;
    }

    public static class Data {
        public String good_tag_id_no;
        public String good_tag_name;
        public boolean is_sel = false;
    }
}
