/*
 * Checks the client the application sets up, with no screen involved. One signed request must come
 * back parsed into a bean. One refused login must reach onError, with the server's message shown
 * as a toast.
 */
package com.garlemex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.bean.LoginBean;
import com.garlemex.market.bean.MarketTabBean;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiCallback;
import app.util.ApiClient;

public class BaseApplicationTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theApplicationSetsUpTheClientAndASignedRequestReachesTheBaseUrl() {
        assertTrue(app instanceof BaseApplication);

        AtomicReference<MarketTabBean> tags = new AtomicReference<>();
        // The params are empty but the request is still signed. The host in this URL is an example
        // domain, so a non-empty tag list means the market.baseUrl server answered.
        ApiClient.postSignedRequest(new TreeMap<>(), new ApiCallback<MarketTabBean>(app, MarketTabBean.class, false, false, false, 24) {
            @Override
            public void onSuccess(MarketTabBean bean) {
                tags.set(bean);
            }
        }, "http://market-api.example/index.php/market/goodlist/getGoodSkuTagList");
        waitUntil(() -> tags.get() != null);
        assertFalse(tags.get().data.isEmpty());
    }

    @Test
    public void aRefusedReplyShowsItsMessageAndCallsOnError() {
        AtomicBoolean failed = new AtomicBoolean();
        TreeMap<String, String> params = new TreeMap<>();
        // No code was ever sent to this number, so the login is refused. onError then fires, and
        // the latest toast carries the refusal text.
        params.put("user_tel", "13900000000");
        params.put("code", "000000");
        ApiClient.postSignedRequest(params, new ApiCallback<LoginBean>(app, LoginBean.class, false, false, false, 24) {
            @Override
            public void onSuccess(LoginBean bean) {
            }

            @Override
            public void onError(Response<LoginBean> response) {
                failed.set(true);
            }
        }, "https://api.shop.example/index.php/market/login/login");
        waitUntil(failed::get);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
