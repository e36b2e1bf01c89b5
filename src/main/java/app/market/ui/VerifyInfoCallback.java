/*
 * Fills the verification screen from a verify reply. It shows the item picture, name, owner,
 * number, creator, author and contract address, then the trade record and the up record, each as a
 * user name and a create time.
 */
package app.market.ui;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.activity.VerifyActivity;
import com.garlemex.market.bean.VerifyBean;

import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class VerifyInfoCallback extends ApiCallback {

    public final VerifyActivity activity;

    public VerifyInfoCallback(VerifyActivity activity, Class<VerifyBean> clz) {
        super(activity, clz, false, false, false, 24);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        VerifyBean bean = (VerifyBean) result;
        Intrinsics.checkNotNullParameter(bean, "bean");

        // The fields are set in order inside one try, so a null nested object such as trade_info
        // stops the filling there. Views set earlier keep their new values, later ones keep what
        // they had, and the exception is dropped.
        try {
            ((SimpleDraweeView)this.activity.findViewById(R.id.verifyPic)).setImageURI(bean.data.good_sku_img);
            ((TextView)this.activity.findViewById(R.id.verifyItemName)).setText(bean.data.good_sku_name);
            ((TextView)this.activity.findViewById(R.id.verifyOwner)).setText(bean.data.user_name);
            ((TextView)this.activity.findViewById(R.id.verifyId)).setText(bean.data.good_sku_number);
            ((TextView)this.activity.findViewById(R.id.verifyCreator)).setText(bean.data.author_info.create_name);
            ((TextView)this.activity.findViewById(R.id.verifyCompany)).setText(bean.data.author_info.author_name);
            ((TextView)this.activity.findViewById(R.id.verifyAddress)).setText(bean.data.good_sku_contract_address);
            TextView tradeNameView = (TextView)this.activity.findViewById(R.id.verifyTradeName);
            // trade_info and up_info are separate nested objects, and each gives a user name and a
            // createtime string that are shown as they are.
            tradeNameView.setText(bean.data.trade_info.user_name);
            ((TextView)this.activity.findViewById(R.id.verifyTradeTime)).setText(bean.data.trade_info.createtime);
            ((TextView)this.activity.findViewById(R.id.verifyUpName)).setText(bean.data.up_info.user_name);
            ((TextView)this.activity.findViewById(R.id.verifyUpTime)).setText(bean.data.up_info.createtime);

        } catch (Exception ignored) {}

    }

}
