/*
 * Starts MyActivity under Robolectric with no user logged in and checks its two tabs, the
 * agreement dialog shown on first start, and the ways that close the app. The dialog is found
 * through Ui.dialog, which returns it only while it is showing. Links inside the dialog are
 * followed with assertPage, which opens the screen the link started and reads the URL its WebView
 * loaded.
 */
package com.garlemex.market;

import static com.garlemex.market.Ui.click;
import static com.garlemex.market.Ui.dialog;
import static com.garlemex.market.Ui.next;
import static com.garlemex.market.Ui.open;
import static com.garlemex.market.Ui.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.garlemex.market.activity.LoginActivity;
import com.garlemex.market.activity.MyActivity;
import com.garlemex.market.activity.YongHuXieYiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The app starts on MyActivity with its two tabs and the first-run agreement dialog. */
public class StartTest extends AppTestBase {
    @Test
    public void startsOnTwoTabsAndAsksForTheAgreementOnce() {
        // No one is logged in here, so selecting the second tab also starts LoginActivity.
        MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        CommonTabLayout tabs = main.findViewById(R.id.sliding_tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("首页", tabs.getTitleView(0).getText().toString());
        assertEquals("我的", tabs.getTitleView(1).getText().toString());
        Dialog agreement = dialog();
        assertNotNull(agreement);

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(1, tabs.getCurrentTab());
        next(main, LoginActivity.class);

        // The agreement dialog stays open while its links start YongHuXieYiActivity, so the same
        // dialog object is tapped again below.
        click(agreement, R.id.tv1);
        assertPage(main, "http://www.market.example/agreement/cosmos_meta_user.html");
        click(agreement, R.id.tv2);
        assertPage(main, "http://www.market.example/agreement/cosmos_meta_privacy.html");

        click(agreement, R.id.d_ok);
        assertFalse(agreement.isShowing());
        assertFalse(main.isFinishing());
        // After the agreement is accepted, a new MyActivity must not show it again. ShadowDialog
        // counts every dialog shown in this test, so the count stays at 1.
        Robolectric.buildActivity(MyActivity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void cancelOrAKeyOnTheAgreementAndBackTwiceCloseTheApp() {
        MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        click(dialog(), R.id.d_cancel);
        assertTrue(main.isFinishing());

        main = Robolectric.buildActivity(MyActivity.class).setup().get();
        // A key event sent to the dialog closes the app just as the cancel button does.
        dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());

        main = Robolectric.buildActivity(MyActivity.class).setup().get();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only shows a warning; the second one finishes the activity.
        assertEquals("再按一次关闭应用", toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * open checks that the last started screen is YongHuXieYiActivity before building it, and then
     * reads the URL its WebView loaded last.
     */
    private static void assertPage(MyActivity main, String url) {
        YongHuXieYiActivity page = open(main, YongHuXieYiActivity.class);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
