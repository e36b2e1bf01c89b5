/*
 * Fills the owned-item detail screen from an item response. Images, names, the author block, hash,
 * contract address, count, owner and creation time are written into the activity's views. Three
 * click listeners are then attached. seriesCopy and addressCopy get ui2 listeners with kinds 9 and
 * 13. download_tv gets a PayloadClickListener of kind 2, which carries the whole response for its
 * image preview. Any exception, such as a null author_info, stops the remaining steps and is
 * swallowed.
 */
package app.market.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.activity.MyItemActivity;
import com.garlemex.market.bean.MyItemBean;

import api.ApiCallback;
import app.market.ui2.ScreenClickListener;
import app.market.ui2.ScreenActionClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class ItemDetailCallback extends ApiCallback {
    public final MyItemActivity activity;

    @Override
    public void onSuccess(Object result) {
        MyItemBean myItemBean = (MyItemBean) result;
        Intrinsics.checkNotNullParameter(myItemBean, "bean");
        try {
            ((SimpleDraweeView) this.activity.findViewById(R.id.detailsImage)).setImageURI(myItemBean.data.good_sku_img);
            ((TextView) this.activity.findViewById(R.id.detailsName)).setText(myItemBean.data.good_sku_name);
            ((TextView) this.activity.findViewById(R.id.detailsCompany)).setText(myItemBean.data.author_info.author_name);
            ((SimpleDraweeView) this.activity.findViewById(R.id.companyLogo)).setImageURI(myItemBean.data.author_info.author_img);
            ((TextView) this.activity.findViewById(R.id.detailsSeries)).setText(myItemBean.data.good_sku_hash);
            ((TextView) this.activity.findViewById(R.id.detailsAddress)).setText(myItemBean.data.good_sku_contract_address);
            ((TextView) this.activity.findViewById(R.id.detailsId)).setText(myItemBean.data.good_sku_count_show);
            ((TextView) this.activity.findViewById(R.id.ownerName)).setText(myItemBean.data.user_name);
            ((TextView) this.activity.findViewById(R.id.ownTime)).setText(myItemBean.data.createtime);
            ((ImageView) this.activity.findViewById(R.id.seriesCopy)).setOnClickListener(new ScreenActionClickListener(this.activity, 9));
            ((ImageView) this.activity.findViewById(R.id.addressCopy)).setOnClickListener(new ScreenClickListener(this.activity, 13));
            ((TextView) this.activity.findViewById(R.id.download_tv)).setOnClickListener(new PayloadClickListener(this.activity, myItemBean, 2));
        } catch (Exception unused) {
        }
    }

    public ItemDetailCallback(MyItemActivity myItemActivity, Class<MyItemBean> cls) {
        // The trailing 24 selects a different superclass constructor than the five-argument one
        // used by UpdateNameCallback.
        super(myItemActivity, cls, false, false, false, 24);
        this.activity = myItemActivity;
    }
}
