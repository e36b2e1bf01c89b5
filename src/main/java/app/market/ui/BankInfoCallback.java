/*
 * Fills the bank-card info screen from a bank-info response. The bank name and the card number go
 * into two text views of the activity given to the constructor. Any exception while doing so, such
 * as a null data block, is swallowed, so the views keep their previous text.
 */
package app.market.ui;

import android.widget.TextView;

import com.garlemex.market.R;
import com.garlemex.market.activity.BindBankCardInfoActivity;
import com.garlemex.market.bean.MyBankInfoBean;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class BankInfoCallback extends ApiCallback {
    public final BindBankCardInfoActivity activity;

    @Override
    public void onSuccess(Object result) {
        MyBankInfoBean myBankInfoBean = (MyBankInfoBean) result;
        Intrinsics.checkNotNullParameter(myBankInfoBean, "bean");
        try {
            ((TextView) this.activity.findViewById(R.id.cardInfoBank)).setText(myBankInfoBean.data.bank_name);
            ((TextView) this.activity.findViewById(R.id.cardInfoNo)).setText(myBankInfoBean.data.bank_card);
        } catch (Exception unused) {
        }
    }

    public BankInfoCallback(BindBankCardInfoActivity bindBankCardInfoActivity, Class<MyBankInfoBean> cls) {
        super(bindBankCardInfoActivity, cls, false, false, false, 24);
        this.activity = bindBankCardInfoActivity;
    }
}
