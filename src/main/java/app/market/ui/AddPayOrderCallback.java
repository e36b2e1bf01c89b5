/*
 * Second step of a recharge: once the server has created a pay order, this callback sends a signed
 * pay request for that order. The request carries the user token, the order id and the activity's
 * payType, and its reply goes to RechargePayCallback.
 */
package app.market.ui;

import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.RechargeActivity;
import com.garlemex.market.bean.AddPayeasenetBean;
import com.garlemex.market.bean.PayPayeasenetBean;

import api.ApiCallback;
import app.util.ApiClient;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;
import java.util.TreeMap;

public final class AddPayOrderCallback extends ApiCallback {

    public final RechargeActivity activity;

    public AddPayOrderCallback(RechargeActivity activity, Class<AddPayeasenetBean> clz) {
        super(activity, clz, true, false, false, 24);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        AddPayeasenetBean bean = (AddPayeasenetBean) result;
        Intrinsics.checkNotNullParameter(bean, "bean");

        RechargeActivity activity = this.activity;
        // The order id created by the server is what ties this pay request to that order.
        String orderId = bean.data.user_cash_payeasenet_order_id_no;
        Intrinsics.checkNotNullExpressionValue(orderId, "bean.data.user_cash_payeasenet_order_id_no");
        Objects.requireNonNull(activity);
        // A TreeMap keeps its keys sorted by name, so the parameters reach postSignedRequest in a
        // fixed order whatever order they are put in.
        TreeMap params = new TreeMap();
        String userToken = BaseApplication.getUserInfo(activity).user_token;
        Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserInfo(this).user_token");
        params.put("user_token", userToken);
        params.put("user_cash_payeasenet_order_id_no", orderId);
        params.put("pay_type", activity.payType);
        String url = "https://api.market.example/index.php/market/Payeasenet/payPayeasenetOrder";
        // The reply is handled by RechargePayCallback, which acts on the same payType that is sent
        // as pay_type.
        ApiClient.postSignedRequest(params, new RechargePayCallback(activity, PayPayeasenetBean.class), url);

    }

}
