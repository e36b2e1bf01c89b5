/*
 * Callback for a name update from the info screen. Its success handler only checks the response
 * for null and does nothing else, so this callback gives the screen no feedback.
 */
package app.market.ui;

import com.garlemex.market.activity.MyInfoActivity;
import com.garlemex.market.bean.BaseBean;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class UpdateNameCallback extends ApiCallback {
    @Override
    public void onSuccess(Object result) {
        BaseBean baseBean = (BaseBean) result;
        Intrinsics.checkNotNullParameter(baseBean, "bean");
    }

    public UpdateNameCallback(MyInfoActivity myInfoActivity, Class<BaseBean> cls) {
        super(myInfoActivity, cls, false, false, false);
    }
}
