/*
 * Checks the two order lists. A buyer with one paid and one unpaid order sees both in
 * MyBuyOrderActivity, and the seller sees the paid sale in MySaleOrderActivity. The orders are
 * made through the API before the screens open. Each list is paged and then refreshed, and rows
 * are found by item name through rowOf, so the test does not depend on their order.
 */
package com.garlemex.market;

import static com.garlemex.market.Ui.loadMore;
import static com.garlemex.market.Ui.next;
import static com.garlemex.market.Ui.refresh;
import static com.garlemex.market.Ui.row;
import static com.garlemex.market.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.MyBuyOrderActivity;
import com.garlemex.market.activity.MySaleOrderActivity;
import com.garlemex.market.activity.PayOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The buyer's and the seller's orders. */
public class OrdersTest extends AppTestBase {
    /** The row showing the named item. */
    private static View rowOf(RecyclerView list, String name) {
        // Scans from row 0 upward with no limit of its own, so callers must pass a name that is on
        // screen.
        for (int i = 0; ; i++) {
            if (text(row(list, i), R.id.item_order_name).equals(name)) {
                return row(list, i);
            }
        }
    }

    @Test
    public void aBuyShowsInTheBuyersOrdersAndTheSaleInTheSellers() {
        login("13800138001");
        // MO0001 is ordered and paid through the API, while MO0002 gets an order that stays
        // unpaid.
        api("Buypay/payBuyOrder", "market_buy_order_id_no", order("MO0001"), "pay_pwd", "123456");
        String unpaid = order("MO0002");

        MyBuyOrderActivity bought = Robolectric.buildActivity(MyBuyOrderActivity.class).setup().get();
        waitUntil(() -> bought.dataList.size() == 2);
        loadMore(bought.findViewById(R.id.refreshLayout), () -> bought.pageIndex == 1);
        refresh(bought.findViewById(R.id.refreshLayout), () -> bought.pageIndex == 0 && bought.dataList.size() == 2);
        RecyclerView list = bought.findViewById(R.id.recyclerView);
        View paid = rowOf(list, "四象·青龙");
        assertEquals("已付款", text(paid, R.id.item_order_status));
        assertEquals("¥120.00", text(paid, R.id.item_order_money));
        // A paid order hides the countdown; the unpaid one shows it, and its text changes over 2
        // s.
        assertEquals(View.GONE, paid.findViewById(R.id.item_order_time).getVisibility());
        View open = rowOf(list, "四象·白虎");
        assertEquals("未付款", text(open, R.id.item_order_status));
        assertEquals(View.VISIBLE, open.findViewById(R.id.item_order_time).getVisibility());
        String before = text(open, R.id.item_order_time);
        pass(2000);
        assertNotEquals(before, text(open, R.id.item_order_time));
        open.performClick();
        // Tapping the unpaid order opens PayOrderActivity with that order's id.
        assertEquals(unpaid, next(bought, PayOrderActivity.class).getStringExtra("market_buy_order_id_no"));

        login("13800138002");
        MySaleOrderActivity sold = Robolectric.buildActivity(MySaleOrderActivity.class).setup().get();
        // Logged in as the seller of MO0001, the sold list holds that one paid sale.
        waitUntil(() -> sold.dataList.size() == 1);
        loadMore(sold.findViewById(R.id.refreshLayout), () -> sold.pageIndex == 1);
        refresh(sold.findViewById(R.id.refreshLayout), () -> sold.pageIndex == 0 && sold.dataList.size() == 1);
        View sale = row(sold.findViewById(R.id.recyclerView), 0);
        assertEquals("四象·青龙", text(sale, R.id.item_order_name));
        assertEquals("已付款", text(sale, R.id.item_order_status));
        assertEquals("¥120.00", text(sale, R.id.item_order_money));
        assertEquals("我卖出的", text(sold, R.id.myTitle));
    }
}
