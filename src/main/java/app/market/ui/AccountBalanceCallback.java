/*
 * Fills the account screen's balance views from a balance reply. The cash balance goes into
 * totalMoney, and the frozen amount, after a label, goes into freezeTv.
 */
package app.market.ui;

import android.widget.TextView;

import com.garlemex.market.R;
import com.garlemex.market.activity.MyAccountActivity;
import com.garlemex.market.bean.PayeaseBalanceInfoBean;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class AccountBalanceCallback extends ApiCallback {

    public final MyAccountActivity activity;

    public AccountBalanceCallback(MyAccountActivity activity, Class<PayeaseBalanceInfoBean> clz) {
        super(activity, clz, false, false, false, 24);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        // The base class hands over the parsed reply as Object, and the cast expects it to be
        // built from PayeaseBalanceInfoBean, the class passed to the constructor.
        PayeaseBalanceInfoBean bean = (PayeaseBalanceInfoBean) result;
        Intrinsics.checkNotNullParameter(bean, "bean");
        ((TextView)this.activity.findViewById(R.id.totalMoney)).setText(bean.data.user_balance_cash);

        TextView freezeTv = this.activity.findViewById(R.id.freezeTv);
        freezeTv.setText(Intrinsics.stringPlus("冻结中：", bean.data.user_balance_freeze_cash));
    }

}
