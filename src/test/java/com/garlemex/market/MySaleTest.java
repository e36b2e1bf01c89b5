package com.garlemex.market;

import static com.garlemex.market.ScreenHelpers.api;
import static com.garlemex.market.ScreenHelpers.loadMoreThenRefresh;
import static com.garlemex.market.ScreenHelpers.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.MySaleActivity;
import com.garlemex.market.activity.SelectSaleAllActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MySaleTest extends AppTestBase {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void delistingTakesTheItemOffTheMarketAndBackToItsOwner() {
        login("13800138002");
        MySaleActivity screen = Robolectric.buildActivity(MySaleActivity.class).setup().get();
        waitUntil(() -> screen.dataList.size() == 4);
        loadMoreThenRefresh(screen.findViewById(R.id.refreshLayout), () -> screen.pageIndex == 1,
                () -> screen.pageIndex == 0 && screen.dataList.size() == 4);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("敦煌·飞天", text(row(list, 0), R.id.mysale_name));
        assertEquals("¥66.60", text(row(list, 0), R.id.mysale_price));

        row(list, 0).findViewById(R.id.item_mysale_down).performClick();
        waitUntil(() -> "下架成功".equals(ShadowToast.getTextOfLatestToast()) && screen.dataList.size() == 3);
        assertEquals("山海经·鲲鹏", text(row(list, 0), R.id.mysale_name));
        for (JsonElement listing : api("saleorder/getSaleingList", "sort_type", "0").getAsJsonArray()) {
            assertFalse(listing.getAsJsonObject().get("market_order_id_no").getAsString().equals("MO0004"));
        }
        JsonElement back = api("safe/getMyGoodList", "good_sku_id_no", "SKU3001", "good_type", "1").getAsJsonArray().get(0);
        assertEquals("UG0007", back.getAsJsonObject().get("user_good_id_no").getAsString());

        // A listing someone is paying for stays on sale, with the backend's reason shown.
        login("13800138001");
        api("buyorder/addBuyOrder", "market_order_id_no", "MO0003");
        login("13800138002");
        row(list, 0).findViewById(R.id.item_mysale_down).performClick();
        waitUntil(() -> "该藏品正在支付中，暂不能下架".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, screen.dataList.size());

        screen.findViewById(R.id.toMySale).performClick();
        assertEquals(SelectSaleAllActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
