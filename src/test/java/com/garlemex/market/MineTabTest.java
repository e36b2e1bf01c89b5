/*
 * Tests the Mine tab of MyActivity for a logged-in user: the profile name and verified label, the
 * collection grid and its paging, each link's target screen, and the blind box list with its open
 * dialog. mineTab stores a preference, builds the activity into main so started screens can be
 * read from it, and returns the tab, whose mList, mListBox and page counters the tests poll. An
 * item added through the API stays hidden after loading more and appears only after a refresh.
 */
package com.garlemex.market;

import static com.garlemex.market.Ui.click;
import static com.garlemex.market.Ui.dialog;
import static com.garlemex.market.Ui.loadMore;
import static com.garlemex.market.Ui.next;
import static com.garlemex.market.Ui.owned;
import static com.garlemex.market.Ui.refresh;
import static com.garlemex.market.Ui.row;
import static com.garlemex.market.Ui.text;
import static com.garlemex.market.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.AllCollectionActivity;
import com.garlemex.market.activity.MyAccountActivity;
import com.garlemex.market.activity.MyActivity;
import com.garlemex.market.activity.MyBuyOrderActivity;
import com.garlemex.market.activity.MyInfoActivity;
import com.garlemex.market.activity.MySaleOrderActivity;
import com.garlemex.market.activity.MySettingActivity;
import com.garlemex.market.activity.SingleCollectionActivity;
import com.garlemex.market.activity.ToServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.market.MineFragment;
import storage.PrefsStore;

/** The Mine tab's user, collections and boxes. */
public class MineTabTest extends AppTestBase {
    /**
     * Set by mineTab; next reads the screens started from this activity.
     */
    private MyActivity main;

    private MineFragment mineTab() {
        // Stored before the activity is built, so MyActivity can read it during setup.
        PrefsStore.save(RuntimeEnvironment.getApplication(), "XIEYI", "1");
        main = Robolectric.buildActivity(MyActivity.class).setup().get();
        // Index 1 of fragments is the Mine tab.
        return (MineFragment) main.fragments.get(1);
    }

    @Test
    public void showsTheUserTheCollectionsAndEveryLink() {
        login("13800138001");
        MineFragment tab = mineTab();
        View view = tab.getView();
        waitUntil(() -> tab.mList.size() == 2 && text(view, R.id.verifyTv).equals("已认证"));
        assertEquals("藏家阿青", text(view, R.id.nameTv));
        RecyclerView grid = view.findViewById(R.id.recyclerView_fc_pic);
        assertEquals("四象·青龙x1", text(row(grid, 0), R.id.item_fc_name));
        assertEquals("山海经·九尾狐x1", text(row(grid, 1), R.id.item_fc_name));

        click(row(grid, 0), R.id.item_fc_sdv);
        assertEquals("SKU1001", next(main, SingleCollectionActivity.class).getStringExtra("good_sku_id_no"));
        // links and targets are read in pairs by index, so both arrays must keep the same length
        // and order; the verified label and the head image both open MyInfoActivity.
        int[] links = {R.id.myTv0, R.id.myTv1, R.id.myTv2, R.id.myTv3, R.id.myTv4, R.id.more_collection, R.id.verifyTv, R.id.headIv};
        Class<?>[] targets = {MySaleOrderActivity.class, MyBuyOrderActivity.class, MyAccountActivity.class, ToServiceActivity.class,
                MySettingActivity.class, AllCollectionActivity.class, MyInfoActivity.class, MyInfoActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(view, links[i]);
            next(main, targets[i]);
        }

        // Opening a box through the API adds a third owned item. Loading more to page 1 does not
        // pick it up, but the refresh back to page 0 does.
        api("user/openBoxGood", "user_box_good_id_no", "UB0001");
        loadMore(view.findViewById(R.id.refreshLayout_fc_pic), () -> tab.collectionPage == 1 && owned(tab.mList) == 2);
        refresh(view.findViewById(R.id.refreshLayout_fc_pic), () -> tab.collectionPage == 0 && owned(tab.mList) == 3);
    }

    @Test
    public void openingABoxShowsItsItemAndAddsItToTheCollections() {
        login("13800138001");
        MineFragment tab = mineTab();
        View view = tab.getView();
        click(view, R.id.fcMyBox);
        // The box switch shows a separate refreshing list for boxes.
        assertEquals(View.VISIBLE, view.findViewById(R.id.refreshLayout_fc_box_pic).getVisibility());
        waitUntil(() -> tab.mListBox.size() == 2 && tab.mList.size() == 2);
        RecyclerView boxes = view.findViewById(R.id.recyclerView_fc_box_pic);
        assertEquals("四象盲盒", text(row(boxes, 0), R.id.item_fc_name));

        // Tapping a box shows its dialog; the open button swaps the tip for the animation image
        // before the result appears.
        row(boxes, 0).performClick();
        Dialog dialog = dialog();
        assertNotNull(dialog);
        click(dialog, R.id.dialogOpen);
        assertEquals(View.GONE, dialog.findViewById(R.id.boxTipLin).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialogIv).getVisibility());
        pass(3000); // the box is opened once its 3 s animation ends
        waitUntil(() -> text(dialog, R.id.boxOpenName).length() > 0 && tab.mListBox.size() == 1 && owned(tab.mList) == 3);
        String name = text(dialog, R.id.boxOpenName);
        // The box yields one of its two SKUs, so either name is accepted, and the same name must
        // now be among the collections.
        assertTrue(name.equals("四象·青龙") || name.equals("四象·白虎"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.boxOpenInfoLin).getVisibility());
        assertTrue(tab.mList.stream().map(item -> item.good_sku_name).anyMatch(name::equals));
        click(dialog, R.id.boxPut);
        assertFalse(dialog.isShowing());
        // Box paging follows the same pattern: load more reaches page 1, and a refresh returns to
        // page 0 with the one remaining box.
        loadMore(view.findViewById(R.id.refreshLayout_fc_box_pic), () -> tab.boxPage == 1);
        refresh(view.findViewById(R.id.refreshLayout_fc_box_pic), () -> tab.boxPage == 0 && tab.mListBox.size() == 1);

        // Cancel closes the dialog. A box opened elsewhere meanwhile: the backend refuses, the toast says why and the dialog closes.
        row(boxes, 0).performClick();
        click(dialog(), R.id.dialogCancel);
        assertNull(dialog());
        row(boxes, 0).performClick();
        Dialog second = dialog();
        click(second, R.id.dialogOpen);
        // The remaining box is opened through the API after the dialog's open tap but before its 3
        // s wait ends, so the app's own request arrives second.
        api("user/openBoxGood", "user_box_good_id_no", "UB0002");
        pass(3000);
        waitUntil(() -> !second.isShowing());
        assertEquals("盲盒不存在", toast());
    }
}
