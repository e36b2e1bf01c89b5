package com.garlemex.market;

import static com.garlemex.market.ScreenHelpers.api;
import static com.garlemex.market.ScreenHelpers.loadMoreThenRefresh;
import static com.garlemex.market.ScreenHelpers.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.MyBuyOrderActivity;
import com.garlemex.market.activity.MySaleOrderActivity;
import com.garlemex.market.activity.PayOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrdersTest extends AppTestBase {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row showing the named item. */
    private static View rowOf(RecyclerView list, String name) {
        for (int i = 0; ; i++) {
            if (text(row(list, i), R.id.item_order_name).equals(name)) {
                return row(list, i);
            }
        }
    }

    private static String buy(String listing) {
        return api("buyorder/addBuyOrder", "market_order_id_no", listing).getAsJsonObject().get("market_buy_order_id_no").getAsString();
    }

    @Test
    public void aBuyShowsInTheBuyersOrdersAndTheSaleInTheSellers() {
        login("13800138001");
        api("Buypay/payBuyOrder", "market_buy_order_id_no", buy("MO0001"), "pay_pwd", "123456");
        String unpaid = buy("MO0002");

        MyBuyOrderActivity bought = Robolectric.buildActivity(MyBuyOrderActivity.class).setup().get();
        waitUntil(() -> bought.dataList.size() == 2);
        loadMoreThenRefresh(bought.findViewById(R.id.refreshLayout), () -> bought.pageIndex == 1,
                () -> bought.pageIndex == 0 && bought.dataList.size() == 2);
        RecyclerView list = bought.findViewById(R.id.recyclerView);
        View paid = rowOf(list, "四象·青龙");
        assertEquals("已付款", text(paid, R.id.item_order_status));
        assertEquals("¥120.00", text(paid, R.id.item_order_money));
        assertEquals(View.GONE, paid.findViewById(R.id.item_order_time).getVisibility());
        View open = rowOf(list, "四象·白虎");
        assertEquals("未付款", text(open, R.id.item_order_status));
        TextView countdown = open.findViewById(R.id.item_order_time);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        String before = countdown.getText().toString();
        pass(2000);
        assertNotEquals(before, countdown.getText().toString());
        open.performClick();
        Intent pay = shadowOf(bought).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid, pay.getStringExtra("market_buy_order_id_no"));

        login("13800138002");
        MySaleOrderActivity sold = Robolectric.buildActivity(MySaleOrderActivity.class).setup().get();
        waitUntil(() -> sold.dataList.size() == 1);
        loadMoreThenRefresh(sold.findViewById(R.id.refreshLayout), () -> sold.pageIndex == 1,
                () -> sold.pageIndex == 0 && sold.dataList.size() == 1);
        View sale = row((RecyclerView) sold.findViewById(R.id.recyclerView), 0);
        assertEquals("四象·青龙", text(sale, R.id.item_order_name));
        assertEquals("已付款", text(sale, R.id.item_order_status));
        assertEquals("¥120.00", text(sale, R.id.item_order_money));
        assertEquals("我卖出的", ((TextView) sold.findViewById(R.id.myTitle)).getText().toString());
    }
}
