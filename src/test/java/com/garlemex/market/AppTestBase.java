package com.garlemex.market;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.garlemex.market.bean.BaseBean;
import com.garlemex.market.bean.LoginBean;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import api.ApiCallback;
import app.util.ApiClient;
import backend.MarketServer;
import storage.PrefsStore;

/**
 * Runs each test against a fresh backend stand-in on one loopback port, which the app's
 * market.baseUrl setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static final int PORT = freePort();

    static {
        System.setProperty("market.baseUrl", "http://127.0.0.1:" + PORT);
    }

    protected MarketServer server;

    @Before
    public void startServer() {
        server = MarketServer.start(PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs the phone in through the app's own client and stores the user as LoginActivity does. */
    protected LoginBean.DataBean login(String phone) {
        Context app = RuntimeEnvironment.getApplication();
        AtomicReference<BaseBean> sent = new AtomicReference<>();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_tel", phone);
        ApiClient.postSignedRequest(params, new ApiCallback<BaseBean>(app, BaseBean.class, false, false, false) {
            @Override
            public void onSuccess(BaseBean bean) {
                sent.set(bean);
            }
        }, "https://api.shop.example/index.php/market/login/sendVaild");
        waitUntil(() -> sent.get() != null);
        AtomicReference<LoginBean> user = new AtomicReference<>();
        params = new TreeMap<>();
        params.put("user_tel", phone);
        params.put("code", server.lastCode(phone));
        ApiClient.postSignedRequest(params, new ApiCallback<LoginBean>(app, LoginBean.class, false, false, false) {
            @Override
            public void onSuccess(LoginBean bean) {
                user.set(bean);
            }
        }, "https://api.shop.example/index.php/market/login/login");
        waitUntil(() -> user.get() != null);
        PrefsStore.save(app, "MARKETUSERENTITY", user.get().data);
        return user.get().data;
    }

    /** Moves Robolectric's clock on, running what falls due (the screens' 3 s click debounce). */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets requests finish on OkHttp's threads and runs the main looper until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached");
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
