/*
 * Handles clicks for MineFragment's collection tab. Action 0 mirrors the box switch in
 * AccountClickListener: it shows the collection refresh layout, hides the box one, and gives
 * fcMyCollection the selected colour and fcMyBox the unselected one. Any other action opens
 * AllCollectionActivity once checkLogin returns true.
 */
package app.market;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garlemex.market.R;
import com.garlemex.market.activity.AllCollectionActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import navigation.ActivityNavigator;

public final class CollectionClickListener implements View.OnClickListener {
    public final int action;
    public final MineFragment host;

    public CollectionClickListener(MineFragment host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Unlike the box branch, this switch makes no request, reads no flag and runs no login
            // check.
            case 0: {
                MineFragment host = this.host;
                View root = host.getView();
                ((SmartRefreshLayout) (root == null ? null : root.findViewById(R.id.refreshLayout_fc_pic)))
                        .setVisibility(View.VISIBLE);
                root = host.getView();
                ((SmartRefreshLayout) (root == null ? null : root.findViewById(R.id.refreshLayout_fc_box_pic)))
                        .setVisibility(View.GONE);
                root = host.getView();
                ((TextView) (root == null ? null : root.findViewById(R.id.fcMyCollection)))
                        .setTextColor(ContextCompat.getColor(host.requireContext(), R.color.fa_title_sel));
                root = host.getView();
                ((TextView) (root != null ? root.findViewById(R.id.fcMyBox) : null))
                        .setTextColor(ContextCompat.getColor(host.requireContext(), R.color.fa_title_unsel));
                return;
            }
            // Reached by any code other than 0.
            default: {
                MineFragment host = this.host;
                if (host.checkLogin()) {
                    Context context = host.requireContext();
                    ActivityNavigator.start(context, AllCollectionActivity.class);
                }
                return;
            }
        }
    }
}
