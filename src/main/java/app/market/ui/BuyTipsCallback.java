/*
 * Builds the purchase notes for the pay-order screen from a buy-tips response and writes them into
 * its tips view. A failure anywhere in the try block leaves the view unchanged.
 */
package app.market.ui;

import android.widget.TextView;

import com.garlemex.market.R;
import com.garlemex.market.activity.PayOrderActivity;
import com.garlemex.market.bean.BuyTipsBean;

import java.util.Iterator;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class BuyTipsCallback extends ApiCallback {
    public final PayOrderActivity activity;

    @Override
    public void onSuccess(Object result) {
        BuyTipsBean buyTipsBean = (BuyTipsBean) result;
        Intrinsics.checkNotNullParameter(buyTipsBean, "bean");
        try {
            // Each entry's name is appended after an empty line. With two entries named A and B,
            // the text is the heading, an empty line, A, an empty line, B. An empty list leaves
            // only the heading.
            String tips = "购买须知：";
            Iterable<BuyTipsBean.Data.BuyOutTxtList> iterable = buyTipsBean.data.buy_out_txt_list;
            Intrinsics.checkNotNullExpressionValue(iterable, "bean.data.buy_out_txt_list");
            Iterator<BuyTipsBean.Data.BuyOutTxtList> it = iterable.iterator();
            while (it.hasNext()) {
                tips = tips + "\n\n" + it.next().name;
            }
            ((TextView) this.activity.findViewById(R.id.tips)).setText(tips);
        } catch (Exception unused) {
        }
    }

    public BuyTipsCallback(PayOrderActivity payOrderActivity, Class<BuyTipsBean> cls) {
        super(payOrderActivity, cls, false, false, false, 24);
        this.activity = payOrderActivity;
    }
}
