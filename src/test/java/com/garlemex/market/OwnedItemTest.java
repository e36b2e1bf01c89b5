/*
 * Walks from SingleCollectionActivity, the user's copies of one SKU, to MyItemActivity for one
 * copy and on to VerifyActivity for its certificate. Along the way it checks the fields, the copy
 * buttons and the image preview. A second test opens an item the user does not own and is refused.
 * Each screen is reached by tapping in the one before it, so the extras it gets are the ones the
 * app sets.
 */
package com.garlemex.market;

import static com.garlemex.market.Ui.clip;
import static com.garlemex.market.Ui.click;
import static com.garlemex.market.Ui.loadMore;
import static com.garlemex.market.Ui.next;
import static com.garlemex.market.Ui.open;
import static com.garlemex.market.Ui.refresh;
import static com.garlemex.market.Ui.row;
import static com.garlemex.market.Ui.text;
import static com.garlemex.market.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.MyItemActivity;
import com.garlemex.market.activity.SingleCollectionActivity;
import com.garlemex.market.activity.VerifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import cc.shinichi.library.view.ImagePreviewActivity;

/** The copies of a SKU, one owned item and its certificate. */
public class OwnedItemTest extends AppTestBase {
    @Test
    public void anOwnedItemOpensWithItsCertificate() {
        login("13800138001");
        Intent copies = new Intent().putExtra("good_sku_id_no", "SKU1001");
        SingleCollectionActivity single = Robolectric.buildActivity(SingleCollectionActivity.class, copies).setup().get();
        // At first the user owns a single copy of SKU1001.
        waitUntil(() -> single.items.size() == 1);
        RecyclerView grid = single.findViewById(R.id.recyclerView_all_collection_pic);
        assertEquals("四象·青龙", text(row(grid, 0), R.id.item_fc_name));

        // Paying for MO0001 adds a second copy of SKU1001; loading more to page 1 still shows one,
        // and only the refresh shows two.
        api("Buypay/payBuyOrder", "market_buy_order_id_no", order("MO0001"), "pay_pwd", "123456");
        loadMore(single.findViewById(R.id.refreshLayout_all_collection_pic), () -> single.page == 1 && single.items.size() == 1);
        refresh(single.findViewById(R.id.refreshLayout_all_collection_pic), () -> single.page == 0 && single.items.size() == 2);

        click(row(grid, 0), R.id.item_fc_sdv);
        MyItemActivity item = open(single, MyItemActivity.class);
        // The copy tile passes the owned item's id in the itemId extra.
        assertEquals("UG0001", item.getIntent().getStringExtra("itemId"));
        waitUntil(() -> text(item, R.id.detailsName).equals("四象·青龙"));
        assertEquals("星河数字工作室", text(item, R.id.detailsCompany));
        assertEquals("#1/100", text(item, R.id.detailsId));
        assertEquals("藏家阿青", text(item, R.id.ownerName));
        click(item, R.id.seriesCopy);
        assertEquals("0x4c821d6b847df7d948dd3d6e70ee0a3f5dce9cac5a661d692e1636f0db79916d", clip());
        // Each copy button puts the full value on the clipboard, the series value first and then
        // the address, and a toast confirms the copy.
        click(item, R.id.addressCopy);
        assertEquals("0xdfe30b3d7717f0f0f6675f102a8a4c7d5c79c60f", clip());
        assertEquals("复制成功", toast());
        click(item, R.id.download_tv);
        next(item, ImagePreviewActivity.class);
        // The download button opens the image preview library's screen with the SKU's large image
        // as the first entry.
        assertTrue(cc.shinichi.library.ImagePreview.Holder.INSTANCE.imageInfoList.get(0).originUrl.endsWith("/img/sku1001_max.png"));

        click(item, R.id.see_verify_tv);
        VerifyActivity verify = open(item, VerifyActivity.class);
        // The certificate id comes from the backend, and the address shown matches the one copied
        // above.
        waitUntil(() -> text(verify, R.id.verifyId).equals("SX-QL-0001"));
        assertEquals("藏家阿青", text(verify, R.id.verifyOwner));
        assertEquals("李星河", text(verify, R.id.verifyCreator));
        assertEquals("0xdfe30b3d7717f0f0f6675f102a8a4c7d5c79c60f", text(verify, R.id.verifyAddress));
        assertEquals("藏家阿青", text(verify, R.id.verifyUpName));
    }

    @Test
    public void someoneElsesItemIsRefused() {
        login("13800138001");
        // UG0003 is not among this user's items, so the backend refuses it and the name field
        // stays empty.
        Intent other = new Intent().putExtra("itemId", "UG0003");
        MyItemActivity item = Robolectric.buildActivity(MyItemActivity.class, other).setup().get();
        waitUntil(() -> "藏品不存在".equals(toast()));
        assertEquals("", text(item, R.id.detailsName));
    }
}
