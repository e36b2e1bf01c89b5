/*
 * Receives the reply to a suggestion submit; on success it only checks that the parsed bean is not
 * null and does nothing more.
 */
package app.market.ui;

import com.garlemex.market.activity.SuggestActivity;
import com.garlemex.market.bean.BaseBean;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class SuggestSubmitCallback extends ApiCallback {

    public SuggestSubmitCallback(SuggestActivity context, Class<BaseBean> clz) {
        super(context, clz, false, false, false);
    }

    @Override
    public void onSuccess(Object result) {
        Intrinsics.checkNotNullParameter((BaseBean) result, "bean");
    }

}
