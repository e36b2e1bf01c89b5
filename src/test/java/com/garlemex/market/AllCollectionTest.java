/*
 * Drives both tabs of AllCollectionActivity. The test reads the activity's public collections,
 * boxes and page fields to know when a load has landed, instead of counting views.
 */
package com.garlemex.market;

import static com.garlemex.market.Ui.click;
import static com.garlemex.market.Ui.dialog;
import static com.garlemex.market.Ui.loadMore;
import static com.garlemex.market.Ui.owned;
import static com.garlemex.market.Ui.refresh;
import static com.garlemex.market.Ui.row;
import static com.garlemex.market.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.garlemex.market.activity.AllCollectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** All collections and boxes, with the open-box flow. */
public class AllCollectionTest extends AppTestBase {
    @Test
    public void showsBothGridsAndOpensABox() {
        login("13800138001");
        AllCollectionActivity screen = Robolectric.buildActivity(AllCollectionActivity.class).setup().get();
        waitUntil(() -> screen.collections.size() == 2);
        assertEquals("四象·青龙x1", text(row(screen.findViewById(R.id.recyclerView_all_collection_pic), 0), R.id.item_fc_name));

        // Paying for MO0001 adds an owned copy on the server. loadMore then reaches page 1 while
        // the owned count stays at 2, and only refresh, which resets to page 0, shows the third
        // copy.
        api("Buypay/payBuyOrder", "market_buy_order_id_no", order("MO0001"), "pay_pwd", "123456");
        loadMore(screen.findViewById(R.id.refreshLayout_all_collection_pic), () -> screen.collectionPage == 1 && owned(screen.collections) == 2);
        refresh(screen.findViewById(R.id.refreshLayout_all_collection_pic), () -> screen.collectionPage == 0 && owned(screen.collections) == 3);

        click(screen, R.id.boxTv);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.boxFl).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.collectionFl).getVisibility());
        waitUntil(() -> screen.boxes.size() == 2);
        // Tapping the first box opens a dialog. Once the open has run, one box is gone and the
        // owned count rises from 3 to 4.
        row(screen.findViewById(R.id.recyclerView_all_box_pic), 0).performClick();
        Dialog dialog = dialog();
        click(dialog, R.id.dialogOpen);
        pass(3000); // the box is opened once its 3 s animation ends
        waitUntil(() -> screen.boxes.size() == 1 && owned(screen.collections) == 4);
        assertTrue(text(dialog, R.id.boxOpenName).startsWith("四象·"));
        // boxPut closes the dialog. The box grid then pages the same way the collection grid did,
        // ending back on page 0 with one box left.
        click(dialog, R.id.boxPut);
        assertFalse(dialog.isShowing());
        loadMore(screen.findViewById(R.id.refreshLayout_all_box_pic), () -> screen.boxPage == 1);
        refresh(screen.findViewById(R.id.refreshLayout_all_box_pic), () -> screen.boxPage == 0 && screen.boxes.size() == 1);

        // Tapping collectionTv switches back, and collectionFl becomes visible again.
        click(screen, R.id.collectionTv);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.collectionFl).getVisibility());
    }
}
