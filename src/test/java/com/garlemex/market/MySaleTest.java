/*
 * Tests MySaleActivity for the seller account: paging and refreshing its listings, delisting one,
 * the refusal while a buyer's order is open, and the link to SelectSaleAllActivity. The screen
 * stays open while the test switches users, and it logs back in as the seller before the second
 * delist.
 */
package com.garlemex.market;

import static com.garlemex.market.Ui.click;
import static com.garlemex.market.Ui.loadMore;
import static com.garlemex.market.Ui.next;
import static com.garlemex.market.Ui.refresh;
import static com.garlemex.market.Ui.row;
import static com.garlemex.market.Ui.text;
import static com.garlemex.market.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.MySaleActivity;
import com.garlemex.market.activity.SelectSaleAllActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My listings, delisting, and the way to consign more. */
public class MySaleTest extends AppTestBase {
    @Test
    public void delistingTakesTheItemOffTheMarketAndBackToItsOwner() {
        login("13800138002");
        MySaleActivity screen = Robolectric.buildActivity(MySaleActivity.class).setup().get();
        // The seller has four listings with the cheapest first; loading more adds none and a
        // refresh keeps four.
        waitUntil(() -> screen.dataList.size() == 4);
        loadMore(screen.findViewById(R.id.refreshLayout), () -> screen.pageIndex == 1);
        refresh(screen.findViewById(R.id.refreshLayout), () -> screen.pageIndex == 0 && screen.dataList.size() == 4);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("敦煌·飞天", text(row(list, 0), R.id.mysale_name));
        assertEquals("¥66.60", text(row(list, 0), R.id.mysale_price));

        click(row(list, 0), R.id.item_mysale_down);
        waitUntil(() -> "下架成功".equals(toast()) && screen.dataList.size() == 3);
        assertEquals("山海经·鲲鹏", text(row(list, 0), R.id.mysale_name));
        // The delisted MO0004 is gone from the market, and its item UG0007 is back among the
        // seller's goods of SKU3001.
        assertFalse(api("saleorder/getSaleingList", "sort_type", "0").toString().contains("MO0004"));
        assertEquals("UG0007", api("safe/getMyGoodList", "good_sku_id_no", "SKU3001", "good_type", "1")
                .getAsJsonArray().get(0).getAsJsonObject().get("user_good_id_no").getAsString());

        // A listing someone is paying for stays on sale, with the backend's reason shown.
        login("13800138001");
        // The buyer makes a pending order on MO0003, which is now the first row, and then the
        // seller tries to delist it.
        order("MO0003");
        login("13800138002");
        click(row(list, 0), R.id.item_mysale_down);
        waitUntil(() -> "该藏品正在支付中，暂不能下架".equals(toast()));
        assertEquals(3, screen.dataList.size());

        click(screen, R.id.toMySale);
        next(screen, SelectSaleAllActivity.class);
    }
}
