/*
 * Shows the market screen: a row of tags built from the server's tag list and a two-column grid of
 * goods for the selected tag. onCreateView inflates the layout. onViewCreated wires the sale and
 * search buttons, sets up the grid with an adapter over the shared goods list, requests the tags
 * through TabListCallback and loads the sale icon with Glide. TabListCallback and TabClickListener
 * call loadGoodsByTag, which records the current tag and posts a request whose MarketGoodsCallback
 * merges the results into goods. checkLoggedIn opens LoginActivity when no user token is stored.
 */
package app.market;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.garlemex.market.R;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.LoginActivity;
import com.garlemex.market.bean.MarketGoodListBean;
import com.garlemex.market.bean.MarketTabBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.market.adapter.MarketGoodsAdapter;
import app.market.ui2.ScreenActionClickListener;
import app.market.ui2.FormClickListener;
import navigation.ActivityNavigator;
import app.util.ApiClient;

import java.util.ArrayList;
import java.util.TreeMap;

import kotlin.jvm.internal.Ref;

public final class MarketFragment extends Fragment {
    /**
     * Set in onViewCreated before the tag request is sent, so the callbacks that reach
     * loadGoodsByTag find it in place.
     */
    public MarketGoodsAdapter adapter;
    /**
     * The same list object is handed to the adapter, so changes made here or in
     * MarketGoodsCallback show in the grid once notifyDataSetChanged runs.
     */
    public ArrayList<MarketGoodListBean.Data> goods = new ArrayList<>();
    /**
     * The tag whose goods are expected; MarketGoodsCallback compares its own tag with this one and
     * drops replies for a tag that is no longer selected.
     */
    public String tagId = "";

    /**
     * Locks on the fragment so two tag switches cannot interleave their clear, tag change and
     * send; the later reply in MarketGoodsCallback runs outside this lock.
     */
    public static final void loadGoodsByTag(MarketFragment owner, String tagId) {
        synchronized (owner) {
            try {
                // The list is cleared and the adapter told before the request, so no row of the
                // old tag stays bound while the new tag's goods load.
                owner.goods.clear();
                owner.adapter.notifyDataSetChanged();
                owner.tagId = tagId;
                // The TreeMap keeps the parameters sorted by key, so good_tag_id_no comes before
                // user_token.
                TreeMap params = new TreeMap<>();
                params.put("good_tag_id_no", tagId);
                Context context = owner.requireContext();
                // Any exception from here to the send is caught and only printed, which leaves the
                // list empty with tagId already switched.
                String userToken = BaseApplication.getUserInfo(context).user_token;
                params.put("user_token", userToken);
                Context requestContext = owner.requireContext();
                // The callback carries the tag it was sent for, so its reply can be matched
                // against tagId when it returns.
                ApiClient.postSignedRequest(params, new MarketGoodsCallback(owner, tagId, requestContext, MarketGoodListBean.class),
                        "https://api.shop.example/index.php/market/goodlist/getGoodListList");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View root = getView();
        ((ImageView) (root == null ? null : root.findViewById(R.id.toMySale)))
                .setOnClickListener(new FormClickListener(this, 18));
        root = getView();
        ((LinearLayout) (root == null ? null : root.findViewById(R.id.toSearch)))
                .setOnClickListener(new ScreenActionClickListener(this, 12));
        // Two-column grid, scrolling vertically.
        LinearLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        // GridLayoutManager extends LinearLayoutManager, so the orientation setter applies to the
        // grid.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        root = getView();
        ((RecyclerView) (root == null ? null : root.findViewById(R.id.recyclerView))).setLayoutManager(layoutManager);
        this.adapter = new MarketGoodsAdapter(requireContext(), this.goods);
        root = getView();
        RecyclerView recyclerView = (RecyclerView) (root == null ? null : root.findViewById(R.id.recyclerView));
        recyclerView.setAdapter(this.adapter);
        root = getView();
        ((SmartRefreshLayout) (root == null ? null : root.findViewById(R.id.refreshLayout))).setEnableLoadMore(false);
        // The tab title and indicator lists are wrapped in refs so TabListCallback can fill them
        // and every TabClickListener can read the same lists later.
        Ref.ObjectRef<ArrayList<TextView>> tabViewList = new Ref.ObjectRef<>();
        tabViewList.element = new ArrayList<>();
        Ref.ObjectRef<ArrayList<ImageView>> tabIvList = new Ref.ObjectRef<>();
        tabIvList.element = new ArrayList<>();

        try {
            TreeMap params = new TreeMap<>();
            Context context = requireContext();
            String userToken = BaseApplication.getUserInfo(context).user_token;
            params.put("user_token", userToken);
            Context requestContext = requireContext();
            // This callback inflates the tabs and, for the first tag, calls loadGoodsByTag.
            ApiClient.postSignedRequest(params, new TabListCallback(this, tabViewList, tabIvList, requestContext, MarketTabBean.class),
                    "https://api.shop.example/index.php/market/goodlist/getGoodSkuTagList");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The decoded image is cached on disk.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            RequestBuilder<Drawable> builder = Glide.with(this).load(R.drawable.mysale_ic).apply(options);
            root = getView();
            builder.into((ImageView) (root != null ? root.findViewById(R.id.toMySale) : null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a non-empty user token is stored; a null or empty token, or any
     * exception while reading it, opens LoginActivity and returns false.
     */
    public final boolean checkLoggedIn() {
        try {
            Context context = requireContext();
            CharSequence userToken = BaseApplication.getUserInfo(context).user_token;
            if (userToken == null || userToken.length() == 0) {
                Context loginContext = requireContext();
                ActivityNavigator.start(loginContext, LoginActivity.class);
                return false;
            }
            return true;
        } catch (Exception e) {
            Context context = requireContext();
            ActivityNavigator.start(context, LoginActivity.class);
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.activity_marketmain, container, false);
    }
}
