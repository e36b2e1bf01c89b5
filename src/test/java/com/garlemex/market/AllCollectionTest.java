package com.garlemex.market;

import static com.garlemex.market.ScreenHelpers.api;
import static com.garlemex.market.ScreenHelpers.loadMoreThenRefresh;
import static com.garlemex.market.ScreenHelpers.owned;
import static com.garlemex.market.ScreenHelpers.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.AllCollectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AllCollectionTest extends AppTestBase {
    @Test
    public void showsBothGridsAndOpensABox() {
        login("13800138001");
        AllCollectionActivity screen = Robolectric.buildActivity(AllCollectionActivity.class).setup().get();
        waitUntil(() -> screen.collections.size() == 2);
        RecyclerView grid = screen.findViewById(R.id.recyclerView_all_collection_pic);
        assertEquals("四象·青龙x1", ((TextView) row(grid, 0).findViewById(R.id.item_fc_name)).getText().toString());

        // Load-more asks for the next page; pull-to-refresh starts again at page 0 with the backend's state.
        String order = api("buyorder/addBuyOrder", "market_order_id_no", "MO0001").getAsJsonObject().get("market_buy_order_id_no").getAsString();
        api("Buypay/payBuyOrder", "market_buy_order_id_no", order, "pay_pwd", "123456");
        loadMoreThenRefresh(screen.findViewById(R.id.refreshLayout_all_collection_pic), () -> screen.collectionPage == 1 && owned(screen.collections) == 2,
                () -> screen.collectionPage == 0 && owned(screen.collections) == 3);

        screen.findViewById(R.id.boxTv).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.boxFl).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.collectionFl).getVisibility());
        waitUntil(() -> screen.boxes.size() == 2);
        RecyclerView boxes = screen.findViewById(R.id.recyclerView_all_box_pic);
        row(boxes, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogOpen).performClick();
        pass(3000);
        waitUntil(() -> screen.boxes.size() == 1 && owned(screen.collections) == 4);
        TextView name = dialog.findViewById(R.id.boxOpenName);
        assertTrue(name.getText().toString().startsWith("四象·"));
        dialog.findViewById(R.id.boxPut).performClick();
        assertFalse(dialog.isShowing());
        loadMoreThenRefresh(screen.findViewById(R.id.refreshLayout_all_box_pic), () -> screen.boxPage == 1,
                () -> screen.boxPage == 0 && screen.boxes.size() == 1);

        screen.findViewById(R.id.collectionTv).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.collectionFl).getVisibility());
        screen.findViewById(R.id.details_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
