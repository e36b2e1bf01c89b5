/*
 * Handles clicks in MineFragment's account area, choosing the behaviour by the action code fixed
 * at construction. Action 0 switches the view to the box list: it shows the box refresh layout,
 * hides the collection one and swaps the two title colours. It reloads boxes only while isFirstIn
 * is set and checkLogin returns true. Action 1 opens MySettingActivity with a new MyInfoBean
 * attached, and any other code opens MyAccountActivity; both of these act only when the host's
 * checkLogin returns true.
 */
package app.market;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garlemex.market.R;
import com.garlemex.market.activity.MyAccountActivity;
import com.garlemex.market.activity.MySettingActivity;
import com.garlemex.market.bean.MyInfoBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import navigation.ActivityNavigator;

public final class AccountClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0, 1, or the default branch for any other value.
     */
    public final int action;
    public final MineFragment host;

    public AccountClickListener(MineFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                MineFragment host = this.host;
                // The root is fetched again before each lookup, and each found view is cast
                // straight to its widget type.
                View root = host.getView();
                ((SmartRefreshLayout) (root == null ? null : root.findViewById(R.id.refreshLayout_fc_box_pic)))
                        .setVisibility(View.VISIBLE);
                root = host.getView();
                ((SmartRefreshLayout) (root == null ? null : root.findViewById(R.id.refreshLayout_fc_pic)))
                        .setVisibility(View.GONE);
                root = host.getView();
                ((TextView) (root == null ? null : root.findViewById(R.id.fcMyCollection)))
                        .setTextColor(ContextCompat.getColor(host.requireContext(), R.color.fa_title_unsel));
                root = host.getView();
                ((TextView) (root != null ? root.findViewById(R.id.fcMyBox) : null))
                        .setTextColor(ContextCompat.getColor(host.requireContext(), R.color.fa_title_sel));
                // Boxes reload only when isFirstIn is true, and the flag is cleared first, so
                // later switches to this tab do not reload again. Logged out there is no box list.
                if (host.isFirstIn && host.checkLogin()) {
                    host.isFirstIn = false;
                    host.refreshBoxes();
                }
                return;
            }
            case 1: {
                MineFragment host = this.host;
                if (host.checkLogin()) {
                    Context context = host.requireContext();
                    // The bean is passed under the key "MyInfoBean" and is created here with no
                    // fields set by this code.
                    ActivityNavigator.startWithObject(context, MySettingActivity.class, "MyInfoBean", new MyInfoBean());
                }
                return;
            }
            // Every code other than 0 and 1 lands here, so any unlisted code opens the account
            // page.
            default: {
                MineFragment host = this.host;
                if (host.checkLogin()) {
                    Context context = host.requireContext();
                    ActivityNavigator.start(context, MyAccountActivity.class);
                }
                return;
            }
        }
    }
}
