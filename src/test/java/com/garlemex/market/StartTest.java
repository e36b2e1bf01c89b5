package com.garlemex.market;

import static org.junit.Assert.assertTrue;

import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.MyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {
    @Test
    public void startsOnTheMarketTabWithTheAgreement() {
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginHelperStoresTheUser() {
        String token = login("13800138001").user_token;
        assertTrue(token.equals(BaseApplication.getUserInfo(org.robolectric.RuntimeEnvironment.getApplication()).user_token));
    }
}
