/*
 * Prepares the cash-out screen from a balance-info response. If no bank card is on record, the
 * user is sent to the bind-card screen and the cash-out screen closes. Otherwise the card number
 * and a list of withdrawal notes are shown. Any exception inside the try block is swallowed.
 */
package app.market.ui;

import android.widget.TextView;
import android.widget.Toast;

import com.garlemex.market.R;
import com.garlemex.market.activity.BindBankCardActivity;
import com.garlemex.market.activity.CashOutActivity;
import com.garlemex.market.bean.PayeaseBalanceInfoBean;

import java.util.Iterator;

import api.ApiCallback;
import navigation.ActivityNavigator;
import kotlin.jvm.internal.Intrinsics;

public final class CashOutInfoCallback extends ApiCallback {
    public final CashOutActivity activity;

    @Override
    public void onSuccess(Object result) {
        PayeaseBalanceInfoBean payeaseBalanceInfoBean = (PayeaseBalanceInfoBean) result;
        Intrinsics.checkNotNullParameter(payeaseBalanceInfoBean, "bean");
        try {
            String bankCard = payeaseBalanceInfoBean.data.bank_card;
            // A null card string and an empty one both count as unbound; only a non-empty value
            // clears the flag.
            boolean unbound = true;
            if (bankCard != null && bankCard.length() != 0) {
                unbound = false;
            }
            if (unbound) {
                Toast.makeText(this.activity, "请先绑定银行卡", Toast.LENGTH_SHORT).show();
                ActivityNavigator.start(this.activity, BindBankCardActivity.class);
                this.activity.finish();
                // Returning here skips filling the views of an activity that has just been told to
                // finish.
                return;
            }
            ((TextView) this.activity.findViewById(R.id.AccountTv)).setText(payeaseBalanceInfoBean.data.bank_card);
            // The notes are joined the same way as the purchase notes on the pay-order screen: the
            // heading, then each entry's name after an empty line.
            String tips = "提现须知：";
            Iterable<PayeaseBalanceInfoBean.Data.CashOutTxtList> iterable = payeaseBalanceInfoBean.data.cash_out_txt_list;
            Intrinsics.checkNotNullExpressionValue(iterable, "bean.data.cash_out_txt_list");
            Iterator<PayeaseBalanceInfoBean.Data.CashOutTxtList> it = iterable.iterator();
            while (it.hasNext()) {
                tips = tips + "\n\n" + it.next().name;
            }
            ((TextView) this.activity.findViewById(R.id.tips)).setText(tips);
        } catch (Exception unused) {
        }
    }

    public CashOutInfoCallback(CashOutActivity cashOutActivity, Class<PayeaseBalanceInfoBean> cls) {
        super(cashOutActivity, cls, false, false, false, 24);
        this.activity = cashOutActivity;
    }
}
