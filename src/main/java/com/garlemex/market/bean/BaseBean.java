/*
 * Base response envelope with private fields behind getters and setters: a code, a MsgBean with
 * str and dialog texts, and a timestamp.
 */
package com.garlemex.market.bean;

public class BaseBean {

    /**
     * code and timestamp are primitive ints, so an unset value reads as 0 rather than null, unlike
     * the Integer fields in the other holders.
     */
    private int code;
    private MsgBean msg;
    private int timestamp;

    public int getCode() {
        return code;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public static class MsgBean {

        private String str;
        private String dialog;

        public String getStr() {
            return str;
        }

        public String getDialog() {
            return dialog;
        }

        public void setStr(String str) {
            this.str = str;
        }

        public void setDialog(String dialog) {
            this.dialog = dialog;
        }
    }
}
