/*
 * Stand-in for OkGo's Request (see com.lzy.okgo.OkGo): collects form parameters and runs the call
 * asynchronously on the OkHttpClient given to OkGo, resending a failed call up to its retry count.
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;

public abstract class Request<T, R extends Request> {
    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return (R) this;
    }

    /**
     * In this stub only onSuccess or onError ever reaches the callback, whereas OkGo's own request
     * also calls the callback's onStart before the call and onFinish after it.
     */
    public void execute(Callback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(form.build()).build();
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(request), callback, OkGo.getInstance().getRetryCount());
    }

    private void enqueue(Call call, Callback<T> callback, int retriesLeft) {
        Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                if (retriesLeft > 0) {
                    enqueue(failed.clone(), callback, retriesLeft - 1);
                } else {
                    main.post(() -> callback.onError(new Response<>(null, e)));
                }
            }

            @Override
            public void onResponse(Call done, okhttp3.Response response) {
                try {
                    T body = callback.convertResponse(response);
                    main.post(() -> callback.onSuccess(new Response<>(body, null)));
                } catch (Throwable t) {
                    main.post(() -> callback.onError(new Response<>(null, t)));
                } finally {
                    response.close();
                }
            }
        });
    }
}
