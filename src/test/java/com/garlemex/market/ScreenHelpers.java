package com.garlemex.market;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.bean.SingleCollectionBean;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import api.ApiCallback;
import app.util.ApiClient;

/** Rows of the real grids, and backend calls through the app's own client. */
final class ScreenHelpers {
    private ScreenHelpers() {
    }

    /** The view of a list row, after laying the list out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** How many items a collections grid counts in all ("name x count" per SKU). */
    static int owned(List<SingleCollectionBean.Data> collections) {
        int count = 0;
        for (SingleCollectionBean.Data item : collections) {
            count += Integer.parseInt(item.good_sku_count);
        }
        return count;
    }

    /** Load-more through the real layout until nextPage holds, then pull-to-refresh until firstPage holds. */
    static void loadMoreThenRefresh(SmartRefreshLayout layout, BooleanSupplier nextPage, BooleanSupplier firstPage) {
        layout.autoLoadMore();
        settle(layout, nextPage);
        layout.autoRefresh();
        settle(layout, firstPage);
    }

    /** Runs the layout's animations and the requests until the layout is idle again and the condition holds. */
    private static void settle(SmartRefreshLayout layout, BooleanSupplier condition) {
        AppTestBase.waitUntil(() -> {
            AppTestBase.pass(100);
            return layout.getState() == RefreshState.None && condition.getAsBoolean();
        });
    }

    /** Posts key/value pairs to a market path as the logged-in user; the reply's data, or its msg on an error code. */
    static JsonElement api(String path, String... keyValues) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_token", BaseApplication.getUserInfo(RuntimeEnvironment.getApplication()).user_token);
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        AtomicReference<JsonElement> reply = new AtomicReference<>();
        ApiClient.postSignedRequest(params, new ApiCallback<JsonObject>(RuntimeEnvironment.getApplication(), JsonObject.class, false, false, false) {
            @Override
            public void onSuccess(JsonObject bean) {
                reply.set(bean.get("data"));
            }

            @Override
            public void onError(Response<JsonObject> response) {
                reply.set(new JsonPrimitive("error"));
            }
        }, "http://api.shop.example/index.php/market/" + path);
        AppTestBase.waitUntil(() -> reply.get() != null);
        return reply.get();
    }
}
