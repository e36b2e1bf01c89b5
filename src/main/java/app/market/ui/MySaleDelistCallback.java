/*
 * After a successful delist from the my-sale screen, it shows a toast and calls the activity's
 * refresh(). Exceptions from either step are swallowed, and the response body is only checked for
 * null.
 */
package app.market.ui;

import android.widget.Toast;

import com.garlemex.market.activity.MySaleActivity;
import com.garlemex.market.bean.BaseBean;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class MySaleDelistCallback extends ApiCallback {
    public final MySaleActivity activity;

    @Override
    public void onSuccess(Object result) {
        BaseBean baseBean = (BaseBean) result;
        Intrinsics.checkNotNullParameter(baseBean, "bean");
        try {
            // The toast comes first, so it still shows when refresh() throws.
            Toast.makeText(this.activity, "下架成功", Toast.LENGTH_SHORT).show();
            this.activity.refresh();
        } catch (Exception unused) {
        }
    }

    public MySaleDelistCallback(MySaleActivity mySaleActivity, Class<BaseBean> cls) {
        super(mySaleActivity, cls, false, false, false, 24);
        this.activity = mySaleActivity;
    }
}
