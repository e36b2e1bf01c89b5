/*
 * Shows the user's real-name verification state on the info screen. Status "0" shows the
 * unverified label in the fa_title_unsel colour and makes it clickable through MultiClickListener
 * type 8. Status "1" shows the real name in white.
 */
package app.market.ui;

import android.widget.TextView;

import com.garlemex.market.R;
import com.garlemex.market.activity.MyInfoActivity;
import com.garlemex.market.bean.RealNameInfoBean;

import api.ApiCallback;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class RealNameInfoCallback extends ApiCallback {

    public final MyInfoActivity activity;

    public RealNameInfoCallback(MyInfoActivity activity, Class<RealNameInfoBean> clz) {
        super(activity, clz, false, false, false);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        RealNameInfoBean bean = (RealNameInfoBean) result;
        Intrinsics.checkNotNullParameter(bean, "bean");

        try {
            // Any other user_card_status, null included, leaves the realName view untouched.
            // Exceptions, such as one from a null data, are dropped.
            if (Intrinsics.areEqual(bean.data.user_card_status, "0")) {
                ((TextView)this.activity.findViewById(R.id.realName)).setText("未认证");
                TextView realNameView = (TextView)this.activity.findViewById(R.id.realName);
                realNameView.setTextColor(ContextCompat.getColor(this.activity, R.color.fa_title_unsel));
                ((TextView)this.activity.findViewById(R.id.realName)).setOnClickListener(new MultiClickListener(this.activity, 8));
            } else if (Intrinsics.areEqual(bean.data.user_card_status, "1")) {
                ((TextView)this.activity.findViewById(R.id.realName)).setText(bean.data.real_name);
                TextView realNameView = (TextView)this.activity.findViewById(R.id.realName);
                // Only the "0" branch sets a click listener; this branch changes just the text and
                // colour.
                realNameView.setTextColor(ContextCompat.getColor(this.activity, R.color.white));
            }
        } catch (Exception ignored) {}

    }

}
