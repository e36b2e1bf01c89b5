/*
 * Main host screen with two tabs, MarketFragment and MineFragment, shown in a NoScrollViewPager
 * under a tab bar. Listeners keep the selected tab and page in step. At start it reads the "XIEYI"
 * flag from shared preferences and, while the flag is "0", shows a modal dialog with cancel, ok
 * and two text links. onKeyDown closes the screen only on a second back press within one second.
 * checkLogin opens LoginActivity for position 1 when there is no user token.
 */
package com.garlemex.market.activity;

import android.view.Gravity;
import player.CollectionRefreshListener;

import kotlin.jvm.internal.Ref;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.garlemex.market.R;
import com.garlemex.market.bean.TabEntity;
import com.garlemex.market.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import app.market.MarketFragment;
import app.market.MineFragment;

import app.market.adapter.FragmentListAdapter;

import app.market.ui.BaseLayoutActivity;
import app.market.ui.TabSyncPageListener;
import app.market.ui.TabSelectListener;
import app.market.ui.PayloadClickListener;
import ui.DialogClickListener;

import app.market.ui2.ScreenClickListener;
import app.market.ui2.ScreenActionClickListener;

import storage.PrefsStore;
import image.glide.CancelKeyListener;

import kotlin.collections.CollectionsKt;

import com.flyco.tablayout.listener.CustomTabEntity;

import navigation.ActivityNavigator;

import kotlin.jvm.internal.Intrinsics;

public final class MyActivity extends BaseLayoutActivity {


    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows it.
     */
    public long lastBackPressTime;

    /**
     * The order must match tabTitles, because page i belongs to tab i.
     */
    public List<Fragment> fragments = new ArrayList<>();

    /**
     * tabTitles, selectedIcons and unselectedIcons are read by the same index. Each icon list
     * needs at least as many entries as there are titles, or get throws.
     */
    public List<String> tabTitles = CollectionsKt.listOf("首页", "我的");
    public final List<Integer> selectedIcons = CollectionsKt.listOf(R.mipmap.a2, R.mipmap.c2);
    public final List<Integer> unselectedIcons = CollectionsKt.listOf(R.mipmap.a1, R.mipmap.c1);
    public final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * This value replaces the limit of 40 set just before it.
     */
    public int pageLimit = 2;

    @Override
    public void initViews() {
        MarketFragment marketFragment = new MarketFragment();
        MineFragment mineFragment = new MineFragment();
        this.fragments.add(marketFragment);
        this.fragments.add(mineFragment);

        ((NoScrollViewPager) findViewById(R.id.viewpager)).setOffscreenPageLimit(10 * 4);
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(getSupportFragmentManager(), this.fragments);

        ((NoScrollViewPager) findViewById(R.id.viewpager)).setOffscreenPageLimit(this.pageLimit);
        ((NoScrollViewPager) findViewById(R.id.viewpager)).setAdapter(fragmentListAdapter);

        // Builds one TabEntity per index. With two titles: i=0, next=1 is not past lastIndex 1, so
        // the loop continues; i=1, next=2 is past it, so it stops after two entities. An empty
        // title list skips the loop.
        int lastIndex = this.tabTitles.size() - 1;
        if (lastIndex >= 0) {
            int i = 0;
            while (true) {
                int next = i + 1;
                this.tabEntities.add(new TabEntity(this.tabTitles.get(i), this.selectedIcons.get(i), this.unselectedIcons.get(i)));
                if (next > lastIndex) {
                    break;
                }
                i = next;
            }
        }
        for (String title : this.tabTitles) {
            ((CommonTabLayout) findViewById(R.id.sliding_tabs)).setTabData(this.tabEntities);
        }
        ((CommonTabLayout) findViewById(R.id.sliding_tabs)).setOnTabSelectListener(new TabSelectListener(this));

        ViewPager viewPager = ((NoScrollViewPager) findViewById(R.id.viewpager));

        // Registered so that page changes reach the activity through TabSyncPageListener.
        TabSyncPageListener tabSyncPageListener = new TabSyncPageListener(this);
        viewPager.addOnPageChangeListener(tabSyncPageListener);

        // Position 0 never triggers the token check, because checkLogin only acts on 1.
        checkLogin(0);

        String agreementState;
        try {
            SharedPreferences sharedPreferences = getSharedPreferences("hornoration_share_data", MODE_PRIVATE);
            try {
                // getString throws if the key was stored as an int. The catch rewrites it as a
                // string and reads it again.
                agreementState = sharedPreferences.getString("XIEYI", "0");
            } catch (Exception e) {
                // Older versions stored the flag as an int
                PrefsStore.save(this, "XIEYI", "" + sharedPreferences.getInt("XIEYI", 0));
                agreementState = sharedPreferences.getString("XIEYI", "0");
            }
            // Any exception in this block, including this check, leaves the state as "0".
            Intrinsics.checkNotNullExpressionValue(agreementState, "getString(this, \"XIEYI\", \"0\")");

        } catch (Exception e2) {
            e2.printStackTrace();
            // A failed read counts as "0", so the dialog is shown.
            agreementState = "0";
        }

        // Only "0", which is also the default when the key is absent, shows the dialog.
        if ("0".equals(agreementState)) {
            CollectionRefreshListener agreementCallback = new CollectionRefreshListener(this, 8);

            // The dialog sits in an ObjectRef so the click listeners built below can reach the
            // same instance.
            Ref.ObjectRef dialogRef = new Ref.ObjectRef<>();
            dialogRef.element = new Dialog(this, R.style.ActionSheetDialogStyle);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi, null);
            View cancelView = dialogView.findViewById(R.id.d_cancel);
            Intrinsics.checkNotNullExpressionValue(cancelView, "inflate.findViewById(R.id.d_cancel)");
            View okView = dialogView.findViewById(R.id.d_ok);
            Intrinsics.checkNotNullExpressionValue(okView, "inflate.findViewById(R.id.d_ok)");
            View userAgreementView = dialogView.findViewById(R.id.tv1);
            Intrinsics.checkNotNullExpressionValue(userAgreementView, "inflate.findViewById(R.id.tv1)");
            View privacyPolicyView = dialogView.findViewById(R.id.tv2);
            Intrinsics.checkNotNullExpressionValue(privacyPolicyView, "inflate.findViewById(R.id.tv2)");
            ((TextView) userAgreementView).setOnClickListener(new ScreenActionClickListener(this, 13));
            ((TextView) privacyPolicyView).setOnClickListener(new ScreenClickListener(this, 17));
            ((TextView) cancelView).setOnClickListener(new PayloadClickListener(agreementCallback, dialogRef, 3));
            ((TextView) okView).setOnClickListener(new DialogClickListener(agreementCallback, dialogRef, 2));


            ((Dialog) dialogRef.element).setContentView(dialogView);
            ((Dialog) dialogRef.element).setCanceledOnTouchOutside(false);

            ((Dialog) dialogRef.element).setOnKeyListener(new CancelKeyListener(agreementCallback));
            // checkNotNull throws if the dialog has no window. The window is centered and its
            // attributes are reapplied before show.
            Window window = ((Dialog) dialogRef.element).getWindow();
            Intrinsics.checkNotNull(window);
            window.setGravity(Gravity.CENTER);
            window.setAttributes(window.getAttributes());

            ((Dialog) dialogRef.element).show();

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my;
    }

    /**
     * Only position 1 is checked. A null or empty token opens LoginActivity, and any other
     * position does nothing.
     */
    public final void checkLogin(int position) {
        if (position == 1) {
            boolean hasToken = true;
            CharSequence token = BaseApplication.getUserInfo(this).user_token;
            if (token == null || token.length() == 0) {
                hasToken = false;
            }
            if (!hasToken) {
                ActivityNavigator.start(this, LoginActivity.class);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key with a non-null ACTION_DOWN event is handled here. Everything else goes
        // to the default handling.
        boolean isBackDown = true;
        if (keyCode != KeyEvent.KEYCODE_BACK || event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            isBackDown = false;
        }
        if (!isBackDown) {
            return super.onKeyDown(keyCode, event);
        }
        // Example: with the last press at 5000 ms, a press at 5600 is within 1000 ms and finishes
        // the screen. A press at 6200 shows the toast again and records 6200.
        if (System.currentTimeMillis() - this.lastBackPressTime > 1000) {
            Toast.makeText(getApplicationContext(), "再按一次关闭应用", Toast.LENGTH_SHORT).show();
            this.lastBackPressTime = System.currentTimeMillis();
            return true;
        }
        finish();
        return true;
    }
    
}
