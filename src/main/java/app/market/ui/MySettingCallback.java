/*
 * Updates the settings screen from a bank-info response. One row shows whether a bank card is
 * bound and gets a matching click target. Another row shows whether a payment password is set. Any
 * exception is swallowed, and the rows stay as they were.
 */
package app.market.ui;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlemex.market.R;
import com.garlemex.market.activity.MySettingActivity;
import com.garlemex.market.bean.MyBankInfoBean;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class MySettingCallback extends ApiCallback {
    public final MySettingActivity activity;

    @Override
    public void onSuccess(Object result) {
        MyBankInfoBean myBankInfoBean = (MyBankInfoBean) result;
        Intrinsics.checkNotNullParameter(myBankInfoBean, "bean");
        try {
            // Only the exact string "1" counts as bound; null or any other value takes the else
            // branch. That branch recolors the status with fa_title_unsel and puts
            // SettingBindBankCardListener kind 2 on the row. The bound branch uses
            // SettingClickListener kind 1, which falls to its default case and opens the bank-card
            // info screen.
            if (Intrinsics.areEqual(myBankInfoBean.data.is_bank, "1")) {
                ((TextView) this.activity.findViewById(R.id.bankCardStatus)).setText("已绑定");
                ((LinearLayout) this.activity.findViewById(R.id.bankCardLin)).setOnClickListener(new SettingClickListener(this.activity, 1));
            } else {
                ((TextView) this.activity.findViewById(R.id.bankCardStatus)).setText("未设置");
                ((TextView) this.activity.findViewById(R.id.bankCardStatus)).setTextColor(ContextCompat.getColor(this.activity, R.color.fa_title_unsel));
                ((LinearLayout) this.activity.findViewById(R.id.bankCardLin)).setOnClickListener(new SettingBindBankCardListener(this.activity, 2));
            }
            // The payment-password row follows the same "1" rule, but no click listener is set for
            // it here.
            if (Intrinsics.areEqual(myBankInfoBean.data.is_pay_pwd, "1")) {
                ((TextView) this.activity.findViewById(R.id.confirmCodeStatus)).setText("已设置");
            } else {
                ((TextView) this.activity.findViewById(R.id.confirmCodeStatus)).setText("未设置");
                ((TextView) this.activity.findViewById(R.id.confirmCodeStatus)).setTextColor(ContextCompat.getColor(this.activity, R.color.fa_title_unsel));
            }
        } catch (Exception unused) {
        }
    }

    public MySettingCallback(MySettingActivity mySettingActivity, Class<MyBankInfoBean> cls) {
        super(mySettingActivity, cls, false, false, false, 24);
        this.activity = mySettingActivity;
    }
}
