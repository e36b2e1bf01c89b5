/*
 * Builds the market tab bar from the tag list reply. For each tag it inflates item_markettab, sets
 * the title and attaches a TabClickListener that shares the title and indicator lists. It then
 * records both views in those lists and appends the tab to maketTabLin. The first tag is marked
 * selected and its goods are requested through MarketFragment.loadGoodsByTag, so the grid fills
 * without a click.
 */
package app.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import api.ApiCallback;

import com.garlemex.market.R;
import com.garlemex.market.bean.MarketTabBean;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Ref;

/**
 * Callback to load the list of tabs that will appear in the market tab bar.
 */
public final class TabListCallback extends ApiCallback {
    /** Fragment to hold all the tabs on. */
    public final MarketFragment owner;
    /** List of all the tab titles inflated in this tab container. */
    public final Ref.ObjectRef<ArrayList<TextView>> tabViewList;
    /** List of all icons in the tab views. */
    public final Ref.ObjectRef<ArrayList<ImageView>> tabIvList;

    /**
     * Walks bean.data in order; an exception at any tab stops the loop and is swallowed, so tabs
     * added before it stay in the bar.
     */
    @Override
    public void onSuccess(Object result) {
        MarketTabBean bean = (MarketTabBean) result;
        try {
            MarketFragment owner = this.owner;
            Ref.ObjectRef<ArrayList<TextView>> tabViewList = this.tabViewList;
            Ref.ObjectRef<ArrayList<ImageView>> tabIvList = this.tabIvList;
            Iterator<MarketTabBean.Data> iterator = bean.data.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                MarketTabBean.Data item = iterator.next();
                // index counts the tabs; only the first one, index 0, is preselected.
                int nextIndex = index + 1;
                // Inflated with a null parent, so the XML layout attributes on the item root are
                // not used; addView later gives it the container's default params.
                View view = LayoutInflater.from(owner.requireContext()).inflate(R.layout.item_markettab, null);
                // Each tab gets its own refs, which its TabClickListener captures to mark that tab
                // selected.
                Ref.ObjectRef<TextView> tabTv = new Ref.ObjectRef<>();
                tabTv.element = view.findViewById(R.id.tabTv);
                Ref.ObjectRef<ImageView> tabSelIv = new Ref.ObjectRef<>();
                tabSelIv.element = view.findViewById(R.id.tabSelIv);
                tabTv.element.setText(item.good_tag_name);
                // The first tab starts selected and loads its goods
                if (index == 0) {
                    tabTv.element.setTextColor(ContextCompat.getColor(owner.requireContext(), R.color.market_tab_sel));
                    tabSelIv.element.setVisibility(View.VISIBLE);
                    // loadGoodsByTag clears goods and sets tagId to this tag, so its reply is the
                    // first one the grid shows.
                    MarketFragment.loadGoodsByTag(owner, item.good_tag_id_no);
                }

                view.setOnClickListener(new TabClickListener(tabViewList, tabIvList, tabTv, owner, tabSelIv, item));
                // Every tab's views go into the shared lists, so any TabClickListener can reset
                // all tabs, including those added after it was made.
                tabViewList.element.add(tabTv.element);
                tabIvList.element.add(tabSelIv.element);
                View root = owner.getView();
                ((LinearLayout) (root == null ? null : root.findViewById(R.id.maketTabLin))).addView(view);
                index = nextIndex;
            }
        } catch (Exception e) {
        }

    }

    /**
     * tabViewList and tabIvList are the refs MarketFragment created, so the lists filled here are
     * the ones every TabClickListener reads.
     */
    public TabListCallback(MarketFragment owner,
                           Ref.ObjectRef<ArrayList<TextView>> tabViewList,
                           Ref.ObjectRef<ArrayList<ImageView>> tabIvList,
                           Context context,
                           Class<MarketTabBean> clazz) {
        super(context, clazz, false, false, false, 24);
        this.owner = owner;
        this.tabViewList = tabViewList;
        this.tabIvList = tabIvList;
    }
}
