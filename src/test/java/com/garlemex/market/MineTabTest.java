package com.garlemex.market;

import static com.garlemex.market.ScreenHelpers.api;
import static com.garlemex.market.ScreenHelpers.loadMoreThenRefresh;
import static com.garlemex.market.ScreenHelpers.owned;
import static com.garlemex.market.ScreenHelpers.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.AllCollectionActivity;
import com.garlemex.market.activity.IdVerifyActivity;
import com.garlemex.market.activity.LoginActivity;
import com.garlemex.market.activity.MyAccountActivity;
import com.garlemex.market.activity.MyActivity;
import com.garlemex.market.activity.MyBuyOrderActivity;
import com.garlemex.market.activity.MyInfoActivity;
import com.garlemex.market.activity.MySaleOrderActivity;
import com.garlemex.market.activity.MySettingActivity;
import com.garlemex.market.activity.SingleCollectionActivity;
import com.garlemex.market.activity.ToServiceActivity;
import com.garlemex.market.bean.SingleCollectionBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.market.MineFragment;
import storage.PrefsStore;

public class MineTabTest extends AppTestBase {
    private MyActivity activity;

    private MineFragment mineTab() {
        PrefsStore.save(RuntimeEnvironment.getApplication(), "XIEYI", "1");
        activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        return (MineFragment) activity.fragments.get(1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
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

        row(grid, 0).findViewById(R.id.item_fc_sdv).performClick();
        Intent single = shadowOf(activity).peekNextStartedActivity();
        assertEquals(SingleCollectionActivity.class.getName(), next());
        assertEquals("SKU1001", single.getStringExtra("good_sku_id_no"));
        int[] links = {R.id.myTv0, R.id.myTv1, R.id.myTv2, R.id.myTv3, R.id.myTv4, R.id.more_collection, R.id.verifyTv, R.id.headIv};
        Class<?>[] targets = {MySaleOrderActivity.class, MyBuyOrderActivity.class, MyAccountActivity.class, ToServiceActivity.class,
                MySettingActivity.class, AllCollectionActivity.class, MyInfoActivity.class, MyInfoActivity.class};
        for (int i = 0; i < links.length; i++) {
            view.findViewById(links[i]).performClick();
            assertEquals(targets[i].getName(), next());
        }

        // Load-more asks for the next page (empty here); pull-to-refresh starts again at page 0 and
        // shows what the backend now holds.
        api("user/openBoxGood", "user_box_good_id_no", "UB0001");
        loadMoreThenRefresh(view.findViewById(R.id.refreshLayout_fc_pic), () -> tab.page == 1 && owned(tab.mList) == 2,
                () -> tab.page == 0 && owned(tab.mList) == 3);
    }

    @Test
    public void openingABoxShowsItsItemAndAddsItToTheCollections() {
        login("13800138001");
        MineFragment tab = mineTab();
        View view = tab.getView();
        view.findViewById(R.id.fcMyBox).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.refreshLayout_fc_box_pic).getVisibility());
        waitUntil(() -> tab.mListBox.size() == 2 && tab.mList.size() == 2);
        RecyclerView boxes = view.findViewById(R.id.recyclerView_fc_box_pic);
        assertEquals("四象盲盒", text(row(boxes, 0), R.id.item_fc_name));

        row(boxes, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialogOpen).performClick();
        assertEquals(View.GONE, dialog.findViewById(R.id.boxTipLin).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialogIv).getVisibility());
        pass(3000);
        waitUntil(() -> text(dialog.getWindow().getDecorView(), R.id.boxOpenName).length() > 0 && tab.mListBox.size() == 1 && owned(tab.mList) == 3);
        String name = text(dialog.getWindow().getDecorView(), R.id.boxOpenName);
        assertTrue(name.equals("四象·青龙") || name.equals("四象·白虎"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.boxOpenInfoLin).getVisibility());
        boolean shown = false;
        for (SingleCollectionBean.Data item : tab.mList) {
            shown |= item.good_sku_name.equals(name);
        }
        assertTrue(shown);
        dialog.findViewById(R.id.boxPut).performClick();
        assertFalse(dialog.isShowing());
        loadMoreThenRefresh(view.findViewById(R.id.refreshLayout_fc_box_pic), () -> tab.page2 == 1,
                () -> tab.page2 == 0 && tab.mListBox.size() == 1);

        // Cancel closes the dialog. A box opened elsewhere meanwhile: the backend refuses, the toast says why and the dialog closes.
        row(boxes, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogCancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        row(boxes, 0).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.dialogOpen).performClick();
        api("user/openBoxGood", "user_box_good_id_no", "UB0002");
        pass(3000);
        waitUntil(() -> !second.isShowing());
        assertEquals("盲盒不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnverifiedUserIsSentToTheIdentityCheck() {
        login("13900000009");
        MineFragment tab = mineTab();
        View view = tab.getView();
        waitUntil(() -> text(view, R.id.verifyTv).equals("未认证"));
        view.findViewById(R.id.myTv2).performClick();
        assertEquals("请先完成身份认证", ShadowToast.getTextOfLatestToast());
        assertEquals(IdVerifyActivity.class.getName(), next());
        view.findViewById(R.id.verifyTv).performClick();
        assertEquals(IdVerifyActivity.class.getName(), next());
    }

    @Test
    public void loggedOutTheGridIsHiddenAndLinksAskForALogin() {
        MineFragment tab = mineTab();
        View view = tab.getView();
        assertEquals(View.GONE, view.findViewById(R.id.refreshLayout_fc_pic).getVisibility());
        view.findViewById(R.id.fcMyBox).performClick();
        assertEquals(LoginActivity.class.getName(), next());
        view.findViewById(R.id.myTv1).performClick();
        assertEquals(LoginActivity.class.getName(), next());
    }
}
