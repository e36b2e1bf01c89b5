/*
 * Reacts to a successful delist request made from the compose screen. The response body is only
 * checked for null, and its fields are not read.
 */
package app.market.ui;

import android.widget.Toast;

import com.garlemex.market.activity.ComposeActivity;
import com.garlemex.market.bean.BaseBean;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

/**
 * After a successful delist it shows a toast and reloads the compose screen through refreshList().
 */
public final class ComposeDelistCallback extends ApiCallback {
    public final ComposeActivity activity;

    @Override
    public void onSuccess(Object result) {
        BaseBean baseBean = (BaseBean) result;
        Intrinsics.checkNotNullParameter(baseBean, "bean");
        try {
            Toast.makeText(this.activity, "下架成功", Toast.LENGTH_SHORT).show();
            // refreshList() runs inside the try, so an exception from it is swallowed instead of
            // reaching the request code. By then the toast has already been shown.
            this.activity.refreshList();
        } catch (Exception unused) {
        }
    }

    public ComposeDelistCallback(ComposeActivity composeActivity, Class<BaseBean> cls) {
        super(composeActivity, cls, false, false, false, 24);
        this.activity = composeActivity;
    }
}
