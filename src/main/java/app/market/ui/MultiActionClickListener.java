/*
 * One click listener class serves two screens, chosen by type. Type 0 treats target as a
 * MoreAccountActivity and extra as its open Dialog. Any other type treats target as a MineFragment
 * and extra as the MyInfoBean to show. The casts are unchecked, so a target or extra that does not
 * match the type throws ClassCastException on click.
 */
package app.market.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.garlemex.market.activity.MoreAccountActivity;
import com.garlemex.market.activity.MyInfoActivity;
import com.garlemex.market.bean.MyInfoBean;

import app.market.MineFragment;
import navigation.ActivityNavigator;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;
    public final Object extra;

    public MultiActionClickListener(Object target, Object extra, int type) {
        this.type = type;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // 0: account dialog in MoreAccountActivity; otherwise: open the user info page from MineFragment
        switch (type) {

            case 0: {
                MoreAccountActivity activity = (MoreAccountActivity) target;
                Dialog dialog = (Dialog) extra;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$mDialog");
                // "0" filters the balance list to income before the refresh reloads with it.
                activity.balanceCashType = "0";
                // balanceCashType is set before refresh so the reload already uses it, and the
                // dialog closes only after refresh returns.
                activity.refresh();
                dialog.dismiss();
                break;
            }

            default: {

                MineFragment fragment = (MineFragment) target;
                MyInfoBean myInfoBean = (MyInfoBean) extra;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(myInfoBean, "$bean");
                // Nothing happens when checkLogin returns false. Otherwise MyInfoActivity starts
                // with the bean passed under the key MyInfoBean.
                if (fragment.checkLogin()) {
                    Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    ActivityNavigator.startWithObject(context, MyInfoActivity.class, "MyInfoBean", myInfoBean);
                }
                break;
            }

        }
    }

}
