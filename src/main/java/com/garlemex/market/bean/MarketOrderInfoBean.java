/*
 * Response holder for a buy order's payload: price, order id, order number and an is_show_ios_pay
 * flag, all held as strings.
 */
package com.garlemex.market.bean;

public class MarketOrderInfoBean {
    public Data data;
    public Integer timestamp;
    public Msg msg;
    public Integer code;

    public static class Data {
        public String market_buy_order_price;  //支付价格
        public String market_buy_order_id_no;  //支付订单
        public String market_buy_order_number;
        public String is_show_ios_pay;
    }

    public static class Msg {
        public String str;
        public String dialog;
    }
}
