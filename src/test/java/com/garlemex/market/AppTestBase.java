package com.garlemex.market;

import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.bean.LoginBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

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
import okhttp3.Dispatcher;
import storage.PrefsStore;

/**
 * Runs each test against a fresh backend stand-in on one loopback port, which the app's
 * market.baseUrl setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Chosen once for the whole run, because market.baseUrl is fixed in the static block; each
     * test's server binds this same port again.
     */
    private static final int PORT = freePort();
    /**
     * Compared by identity, so a reply whose data happens to be the string "refused" is not
     * mistaken for a failure.
     */
    private static final JsonElement REFUSED = new JsonPrimitive("refused");

    static {
        // Set in static initialisation, so the app reads this address before any test runs.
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
    protected void login(String phone) {
        api("login/sendVaild", "user_tel", phone);
        JsonElement user = api("login/login", "user_tel", phone, "code", server.lastCode(phone));
        PrefsStore.save(RuntimeEnvironment.getApplication(), "MARKETUSERENTITY", new Gson().fromJson(user, LoginBean.DataBean.class));
    }

    /** Posts key/value pairs to a market path through the app's client as the stored user; the reply's data. */
    protected static JsonElement api(String path, String... keyValues) {
        Context app = RuntimeEnvironment.getApplication();
        TreeMap<String, String> params = new TreeMap<>();
        // Signs as the stored user, so login must come first.
        params.put("user_token", BaseApplication.getUserInfo(app).user_token);
        // Arguments come in key/value pairs; an odd count throws here. A repeated key keeps its
        // last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        AtomicReference<JsonElement> data = new AtomicReference<>();
        ApiClient.postSignedRequest(params, new ApiCallback<JsonObject>(app, JsonObject.class, false, false, false) {
            @Override
            public void onSuccess(JsonObject reply) {
                data.set(reply.get("data"));
            }

            @Override
            public void onError(Response<JsonObject> response) {
                data.set(REFUSED);
            }
        }, "http://api.shop.example/index.php/market/" + path);
        waitUntil(() -> data.get() != null);
        assertNotSame(path + " refused", REFUSED, data.get());
        return data.get();
    }

    /** Creates a buy order for the listing as the stored user; the order's id. */
    protected static String order(String listing) {
        return api("buyorder/addBuyOrder", "market_order_id_no", listing).getAsJsonObject().get("market_buy_order_id_no").getAsString();
    }

    /** Moves Robolectric's clock on, running what falls due (the screens' 3 s click debounce). */
    protected static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets requests finish on OkHttp's threads and runs the main looper until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // 500 rounds with 10 ms sleeps give at least 5 s. The looper is idled before each check so
        // that results posted from OkHttp's threads have run.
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

    /** True once the app's HTTP client has no request queued or running. */
    protected static boolean requestsDone() {
        Dispatcher dispatcher = OkGo.getInstance().getOkHttpClient().dispatcher();
        return dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0;
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
