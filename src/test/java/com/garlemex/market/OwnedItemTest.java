package com.garlemex.market;

import static com.garlemex.market.ScreenHelpers.api;
import static com.garlemex.market.ScreenHelpers.loadMoreThenRefresh;
import static com.garlemex.market.ScreenHelpers.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.MyItemActivity;
import com.garlemex.market.activity.SingleCollectionActivity;
import com.garlemex.market.activity.VerifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cc.shinichi.library.view.ImagePreviewActivity;

public class OwnedItemTest extends AppTestBase {
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String clip() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void anOwnedItemOpensWithItsCertificate() {
        login("13800138001");
        Intent copies = new Intent(RuntimeEnvironment.getApplication(), SingleCollectionActivity.class).putExtra("good_sku_id_no", "SKU1001");
        SingleCollectionActivity single = Robolectric.buildActivity(SingleCollectionActivity.class, copies).setup().get();
        waitUntil(() -> single.items.size() == 1);
        RecyclerView grid = single.findViewById(R.id.recyclerView_all_collection_pic);
        assertEquals("四象·青龙", ((TextView) row(grid, 0).findViewById(R.id.item_fc_name)).getText().toString());

        // Load-more asks for the next page; pull-to-refresh starts at page 0 and shows a copy bought meanwhile.
        String order = api("buyorder/addBuyOrder", "market_order_id_no", "MO0001").getAsJsonObject().get("market_buy_order_id_no").getAsString();
        api("Buypay/payBuyOrder", "market_buy_order_id_no", order, "pay_pwd", "123456");
        loadMoreThenRefresh(single.findViewById(R.id.refreshLayout_all_collection_pic), () -> single.page == 1 && single.items.size() == 1,
                () -> single.page == 0 && single.items.size() == 2);

        row(grid, 0).findViewById(R.id.item_fc_sdv).performClick();
        Intent open = shadowOf(single).getNextStartedActivity();
        assertEquals(MyItemActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("UG0001", open.getStringExtra("itemId"));

        MyItemActivity item = Robolectric.buildActivity(MyItemActivity.class, open).setup().get();
        waitUntil(() -> text(item, R.id.detailsName).equals("四象·青龙"));
        assertEquals("星河数字工作室", text(item, R.id.detailsCompany));
        assertEquals("#1/100", text(item, R.id.detailsId));
        assertEquals("藏家阿青", text(item, R.id.ownerName));
        item.findViewById(R.id.seriesCopy).performClick();
        assertEquals("0x4c821d6b847df7d948dd3d6e70ee0a3f5dce9cac5a661d692e1636f0db79916d", clip());
        item.findViewById(R.id.addressCopy).performClick();
        assertEquals("0xdfe30b3d7717f0f0f6675f102a8a4c7d5c79c60f", clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        item.findViewById(R.id.download_tv).performClick();
        assertEquals(ImagePreviewActivity.class.getName(), shadowOf(item).getNextStartedActivity().getComponent().getClassName());
        assertTrue(g1.a_2.a_3.a.b.get(0).c.endsWith("/img/sku1001_max.png"));

        item.findViewById(R.id.see_verify_tv).performClick();
        Intent certificate = shadowOf(item).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), certificate.getComponent().getClassName());
        VerifyActivity verify = Robolectric.buildActivity(VerifyActivity.class, certificate).setup().get();
        waitUntil(() -> text(verify, R.id.verifyId).equals("SX-QL-0001"));
        assertEquals("藏家阿青", text(verify, R.id.verifyOwner));
        assertEquals("李星河", text(verify, R.id.verifyCreator));
        assertEquals("0xdfe30b3d7717f0f0f6675f102a8a4c7d5c79c60f", text(verify, R.id.verifyAddress));
        assertEquals("藏家阿青", text(verify, R.id.verifyUpName));
    }

    @Test
    public void someoneElsesItemIsRefused() {
        login("13800138001");
        Intent other = new Intent(RuntimeEnvironment.getApplication(), MyItemActivity.class).putExtra("itemId", "UG0003");
        MyItemActivity item = Robolectric.buildActivity(MyItemActivity.class, other).setup().get();
        waitUntil(() -> "藏品不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", text(item, R.id.detailsName));
    }
}
