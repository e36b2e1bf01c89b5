package com.garlemex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.flyco.tablayout.CommonTabLayout;
import androidx.viewpager.widget.ViewPager;

import com.garlemex.market.activity.LoginActivity;
import com.garlemex.market.activity.MyActivity;
import com.garlemex.market.activity.YongHuXieYiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J1: the app starts on MyActivity with its two tabs and the first-run agreement dialog. */
public class StartTest extends AppTestBase {
    @Test
    public void startsOnTwoTabsAndAsksForTheAgreementOnce() {
        MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("首页", tabs.getTitleView(0).getText().toString());
        assertEquals("我的", tabs.getTitleView(1).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        dialog.findViewById(R.id.tv1).performClick();
        assertPage(shadowOf(main).getNextStartedActivity(), "http://www.market.example/agreement/cosmos_meta_user.html");
        dialog.findViewById(R.id.tv2).performClick();
        assertPage(shadowOf(main).getNextStartedActivity(), "http://www.market.example/agreement/cosmos_meta_privacy.html");

        dialog.findViewById(R.id.d_ok).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        Robolectric.buildActivity(MyActivity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void cancelOrAKeyOnTheAgreementAndBackTwiceCloseTheApp() {
        MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.d_cancel).performClick();
        assertTrue(main.isFinishing());

        main = Robolectric.buildActivity(MyActivity.class).setup().get();
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());

        main = Robolectric.buildActivity(MyActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次关闭应用", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    private static void assertPage(Intent intent, String url) {
        Activity page = Robolectric.buildActivity(YongHuXieYiActivity.class, intent).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
