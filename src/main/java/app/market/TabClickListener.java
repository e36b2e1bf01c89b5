package app.market;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garlemex.market.R;
import com.garlemex.market.bean.MarketTabBean;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

/**
 * Listener for clicking on the tabs.
 * Resets all tab titles and marks the clicked one as selected.
 */
public final class TabClickListener implements View.OnClickListener {
    /** List of all tab titles. */
    public final Ref.ObjectRef<ArrayList<TextView>> tabViewList;
    /** List of all selected images in the tabs. */
    public final Ref.ObjectRef<ArrayList<ImageView>> tabIvList;
    /** The text associated with the current tab clicked. */
    public final Ref.ObjectRef<TextView> tabTv;
    /** Fragment container on market. */
    public final MarketFragment owner;
    /** Selected tab image. */
    public final Ref.ObjectRef<ImageView> tabSelIv;
    /** The data of the tab clicked. */
    public final MarketTabBean.Data data;

    @Override
    public final void onClick(View view) {
        // Reset
        for (TextView tabView : tabViewList.element) {
            // Every tab first shows as unselected so that only the clicked tab ends up
            // highlighted.
            tabView.setTextColor(ContextCompat.getColor(owner.requireContext(), R.color.market_tab_unsel));
        }
        for (ImageView tabIv : tabIvList.element) {
            tabIv.setVisibility(View.INVISIBLE);
        }
        // tabTv and tabSelIv hold the views of the tab this listener belongs to, captured when
        // that tab was inflated.
        tabTv.element.setTextColor(ContextCompat.getColor(owner.requireContext(), R.color.market_tab_sel));

        // Set this one to selected
        tabSelIv.element.setVisibility(View.VISIBLE);

        // Clears the goods list and switches the current tag, so late responses for the old tag
        // are dropped by MarketGoodsCallback.
        MarketFragment.loadGoodsByTag(owner, data.good_tag_id_no);
    }

    public TabClickListener(Ref.ObjectRef<ArrayList<TextView>> tabViewList,
                            Ref.ObjectRef<ArrayList<ImageView>> tabIvList,
                            Ref.ObjectRef<TextView> tabTv,
                            MarketFragment owner,
                            Ref.ObjectRef<ImageView> tabSelIv,
                            MarketTabBean.Data data) {
        this.tabViewList = tabViewList;
        this.tabIvList = tabIvList;
        this.tabTv = tabTv;
        this.owner = owner;
        this.tabSelIv = tabSelIv;
        this.data = data;
    }
}
