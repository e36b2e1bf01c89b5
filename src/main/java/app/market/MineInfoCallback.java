/*
 * Applies the profile reply requested in MineFragment.onResume to the fragment's header: name,
 * avatar and verification label, plus click bindings that depend on whether user_card_status is
 * "1". These bindings replace any earlier ones on the same views, including the myTv4 listener set
 * in onViewCreated. All the work sits in one try block, so a failure at any step keeps the views
 * already updated and skips the rest.
 */
package app.market;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.bean.MyInfoBean;

import app.market.ui.MultiActionClickListener;
import api.ApiCallback;
import kotlin.jvm.internal.Intrinsics;

public final class MineInfoCallback extends ApiCallback {
    public final MineFragment fragment;


    @Override
    public void onSuccess(@Nullable Object response) {
        final MyInfoBean bean = (MyInfoBean) response;
        // A null response throws here, before the try block.
        Intrinsics.checkNotNullParameter(bean, "bean");

        try {
            // A null user_tel throws into the catch before any view changes, so nothing from that
            // reply is shown.
            Intrinsics.checkNotNullExpressionValue(bean.data.user_tel, "bean.data.user_tel");
            ((TextView) (this.fragment.getView() == null ? null : this.fragment.getView().findViewById(R.id.nameTv))).setText(bean.data.user_name);
            SimpleDraweeView headIv = (SimpleDraweeView) (this.fragment.getView() == null ? null : this.fragment.getView().findViewById(R.id.headIv));
            // setImageURI takes the avatar address as a string and loads it into the drawee view.
            headIv.setImageURI(bean.data.user_head_img);
            // Only the exact string "1" counts as verified. Any other value, including null, takes
            // the unverified branch with a different pair of listeners.
            if (Intrinsics.areEqual(bean.data.user_card_status, "1")) {
                ((TextView) (this.fragment.getView() == null ? null : this.fragment.getView().findViewById(R.id.verifyTv))).setText("已认证");
                TextView textView = (TextView) (this.fragment.getView() == null ? null : this.fragment.getView().findViewById(R.id.verifyTv));
                // For verified users, tapping the label opens the info screen through action 0.
                textView.setOnClickListener(new MineClickListener(fragment,bean,0));

                textView = (TextView) (this.fragment.getView() == null ? null : this.fragment.getView().findViewById(R.id.myTv2));
                textView.setOnClickListener(new AccountClickListener(fragment, 2));
            } else {
                ((TextView) (this.fragment.getView() == null ? null : this.fragment.getView().findViewById(R.id.verifyTv))).setText("未认证");
                TextView textView = (TextView) (this.fragment.getView() == null ? null : this.fragment.getView().findViewById(R.id.verifyTv));
                textView.setOnClickListener(new SaleOrderClickListener(fragment, 2));
                textView = (TextView) (this.fragment.getView() == null ? null : this.fragment.getView().findViewById(R.id.myTv2));
                textView.setOnClickListener(new BuyOrderClickListener(fragment, 1));
            }

            headIv = (SimpleDraweeView) (this.fragment.getView() == null ? null : this.fragment.getView().findViewById(R.id.headIv));
            // These two bindings are set in both branches; myTv4 gets action 1, the settings
            // screen behind the login check.
            headIv.setOnClickListener(new MultiActionClickListener(fragment, bean, 1));
            ((TextView) (this.fragment.getView() == null ? null : this.fragment.getView().findViewById(R.id.myTv4))).setOnClickListener(new MineClickListener(fragment,bean,1));
        } catch (Exception e) {
        }

    }

    public MineInfoCallback(MineFragment fragment, Context context, Class<MyInfoBean> clazz) {
        super(context, clazz, false, false, false, 24);
        this.fragment = fragment;
        // Throws on a null context, after the superclass has already received it.
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
    }
}
