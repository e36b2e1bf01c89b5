package api;

import android.content.Context;
import android.widget.Toast;

import com.garlemex.market.bean.BaseBean;
import com.google.gson.Gson;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

/**
 * The app's base reply handler: reads the reply's code, hands the parsed bean to
 * {@link #onSuccess(Object)} when it is {@link #SUCCESS_CODE}, and otherwise shows the reply's
 * msg.str and calls {@link #onError(Response)}.
 */
public abstract class ApiCallback<T> implements Callback<T> {
    public static final int SUCCESS_CODE = 200;

    private static final Gson GSON = new Gson();

    private final Context context;
    private final Class<T> beanClass;
    private final boolean showFailMsg;
    /**
     * Set in convertResponse and read in onSuccess(Response). Each reply overwrites it, so an
     * instance should serve one request at a time.
     */
    private BaseBean reply;

    /**
     * showProgress and isFrame are accepted but not stored.
     */
    public ApiCallback(Context context, Class<T> beanClass, boolean showProgress, boolean showFailMsg, boolean isFrame) {
        this.context = context;
        this.beanClass = beanClass;
        this.showFailMsg = showFailMsg;
    }

    /** Kotlin-style defaults: bit 8 leaves showFailMsg at true, bit 16 isFrame at false. */
    public ApiCallback(Context context, Class<T> beanClass, boolean showProgress, boolean showFailMsg, boolean isFrame, int defaults) {
        // Callers pass 24 (8 | 16), which sets both bits: showFailMsg becomes true and isFrame
        // false, whatever flags are passed.
        this(context, beanClass, showProgress, (defaults & 8) != 0 || showFailMsg, (defaults & 16) == 0 && isFrame);
    }

    public abstract void onSuccess(T bean);

    public void onError(Response<T> response) {
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // The body is read once as a string and parsed twice, first as the envelope only. On any
        // code other than 200 the converted body is null.
        String json = response.body().string();
        reply = GSON.fromJson(json, BaseBean.class);
        return reply.getCode() == SUCCESS_CODE ? GSON.fromJson(json, beanClass) : null;
    }

    @Override
    public void onSuccess(Response<T> response) {
        if (reply.getCode() == SUCCESS_CODE) {
            onSuccess(response.body());
            return;
        }
        if (showFailMsg && reply.getMsg() != null) {
            Toast.makeText(context, reply.getMsg().getStr(), Toast.LENGTH_SHORT).show();
        }
        onError(response);
    }
}
