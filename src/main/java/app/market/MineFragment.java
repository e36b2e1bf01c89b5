/*
 * Builds the personal page. When a user token is stored, it sets up two paged two-column grids,
 * one for collected goods and one for owned boxes, each inside a pull-to-refresh layout. It also
 * asks for profile data on every resume. Each list follows the same cycle: a refresh method resets
 * its page counter to 0, clears the list and calls its loader, which posts the token and page
 * number; the matching callback then appends new rows and stops the refresh layout. The callbacks
 * and click listeners in this package read and write the public fields directly, so the lists and
 * adapters are shared state.
 */
package app.market;

import androidx.recyclerview.widget.LinearLayoutManager;
import handlers.BankListClickListener;
import listener.BoxItemListener;
import listener.BoxRefreshListener;
import player.CollectionRefreshListener;
import listener.RefreshListener;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.LoginActivity;
import com.garlemex.market.bean.AllBoxBean;
import com.garlemex.market.bean.BoxOpenInfoBean;
import com.garlemex.market.bean.MyInfoBean;
import com.garlemex.market.bean.SingleCollectionBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.TreeMap;

import app.market.adapter.AllBoxAdapter;
import app.market.adapter.SingleCollectionAdapter;
import kotlin.jvm.internal.Intrinsics;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import app.util.ApiClient;
import navigation.ActivityNavigator;

public final class MineFragment extends Fragment {
    public ImageView dialogIv;
    public TextView boxOpenName;
    public TextView boxPut;
    public LinearLayout boxOpenInfoLin;
    public SimpleDraweeView boxOpenSdv;

    /**
     * Page number that loadCollections sends as "page"; refreshCollections sets it back to 0.
     */
    public int collectionPage;
    /**
     * Page number that getUserBoxList sends; refreshBoxes sets it back to 0.
     */
    public int boxPage;
    public boolean isFirstIn;

    /**
     * Created only on the logged-in path of onViewCreated. Until then, code that reads it throws
     * an uninitialized-property exception.
     */
    public SingleCollectionAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. MineCollectionCallback appends to it and
     * refreshCollections clears it, and each change needs a notify call on the adapter to show.
     */
    public final ArrayList<SingleCollectionBean.Data> mList;
    public AllBoxAdapter mAdapterBox;
    /**
     * Box rows, shared with mAdapterBox and MineBoxCallback in the same way as mList.
     */
    public final ArrayList<AllBoxBean.Data> mListBox;
    /**
     * Dismissed when opening a box fails. It must be assigned before that happens, or the failure
     * path throws instead.
     */
    public Dialog mDialog;


    /**
     * 打开消息中 boxid 对应的盒子
     */
    public Handler handler = new Handler() {
        // Reads the string under "boxid" from the message data; a missing key yields null, which
        // is passed on to openBox as the id. The no-argument Handler is bound to the looper of the
        // thread that constructed the fragment, so this runs on that thread.
        @Override

        public void handleMessage(Message msg) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            super.handleMessage(msg);

            try {
                MineFragment.openBox(MineFragment.this, msg.getData().getString("boxid"));
            } catch (Exception e) {
                Dialog dialog = MineFragment.this.mDialog;
                if (dialog == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mDialog");
                    throw null;
                } else {
                    dialog.dismiss();
                }
            }

        }
    };


    /**
     * Both lists are final, so the adapters built in onViewCreated keep the same list instances
     * across every refresh.
     */
    public MineFragment() {
        this.mList = new ArrayList();
        this.mListBox = new ArrayList();
        this.isFirstIn = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_c, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The click bindings below apply for every user. Once profile data arrives,
        // MineInfoCallback replaces the listener on myTv4.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.fcMyCollection)))
                .setOnClickListener(new CollectionClickListener(this, 0));
        ((TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.fcMyBox))).setOnClickListener(new AccountClickListener(this, 0));
        ((TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.myTv0))).setOnClickListener(new SaleOrderClickListener(this, 0));
        ((TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.myTv1))).setOnClickListener(new BuyOrderClickListener(this, 0));
        ((TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.myTv3))).setOnClickListener(new MarketDialogClickListener(this, 0));
        ((TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.more_collection)))
                .setOnClickListener(new CollectionClickListener(this, 1));
        ((TextView) (this.getView() == null ? null : this.getView().findViewById(R.id.myTv4))).setOnClickListener(new AccountClickListener(this, 1));
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // The stored token decides the whole setup: a null or empty token leaves both grids
        // without adapters.
        String token = BaseApplication.getUserInfo(context).user_token;

        // Example: a token of "" takes the else branch, which hides only the collection refresh
        // layout and leaves the box layout's visibility unchanged.
        if (token != null && token.length() != 0) {
            ((SmartRefreshLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.refreshLayout_fc_pic)))
                    .setVisibility(View.VISIBLE);
            // Two columns with vertical scrolling.
            GridLayoutManager layoutManager = new GridLayoutManager(this.requireContext(), 2);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            ((RecyclerView) (this.getView() == null ? null : this.getView().findViewById(R.id.recyclerView_fc_pic)))
                    .setLayoutManager(layoutManager);
            this.mAdapter = new SingleCollectionAdapter(this.requireContext(), this.mList);
            RecyclerView recyclerView = (RecyclerView) (this.getView() == null ? null : this.getView().findViewById(R.id.recyclerView_fc_pic));
            SingleCollectionAdapter collectionAdapter = this.mAdapter;
            // The adapter cannot be null right after being assigned; this check only guards the
            // property access.
            if (collectionAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            } else {
                recyclerView.setAdapter(collectionAdapter);
                ((SmartRefreshLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.refreshLayout_fc_pic)))
                        .setRefreshHeader(new ClassicsHeader(this.requireContext()));
                ((SmartRefreshLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.refreshLayout_fc_pic)))
                        .setRefreshFooter(new ClassicsFooter(this.requireContext()));
                ((SmartRefreshLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.refreshLayout_fc_pic))).setOnRefreshListener(new CollectionRefreshListener(this, 11));
                ((SmartRefreshLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.refreshLayout_fc_pic)))
                        .setOnLoadMoreListener(new BankListClickListener(this, 10));

                // Starts the first collection page now. No box request is made anywhere in this
                // method; the box grid below is only wired up.
                this.refreshCollections();
                GridLayoutManager boxLayoutManager = new GridLayoutManager(this.requireContext(), 2);
                boxLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                ((RecyclerView) (this.getView() == null ? null : this.getView().findViewById(R.id.recyclerView_fc_box_pic)))
                        .setLayoutManager(boxLayoutManager);
                // The adapter wraps mListBox itself, so MineBoxCallback's appends appear after
                // notifyDataSetChanged.
                this.mAdapterBox = new AllBoxAdapter(this.requireContext(), this.mListBox);
                RecyclerView boxRecyclerView = (RecyclerView) (this.getView() == null ? null : this.getView().findViewById(R.id.recyclerView_fc_box_pic));
                AllBoxAdapter boxAdapter = this.mAdapterBox;
                if (boxAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapterBox");
                    throw null;
                } else {
                    boxRecyclerView.setAdapter(boxAdapter);
                    ((SmartRefreshLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.refreshLayout_fc_box_pic)))
                            .setRefreshHeader(new ClassicsHeader(this.requireContext()));
                    ((SmartRefreshLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.refreshLayout_fc_box_pic)))
                            .setRefreshFooter(new ClassicsFooter(this.requireContext()));
                    ((SmartRefreshLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.refreshLayout_fc_box_pic))).setOnRefreshListener(new BoxRefreshListener(this, 10));
                    ((SmartRefreshLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.refreshLayout_fc_box_pic)))
                            .setOnLoadMoreListener(new RefreshListener(this, 14));
                    AllBoxAdapter adapterBox = this.mAdapterBox;
                    if (adapterBox == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapterBox");
                        throw null;
                    } else {
                        // Item events from the box grid go to a BoxItemListener that holds this
                        // fragment.
                        adapterBox.listener = new BoxItemListener(this, 9);
                    }
                }
            }
        } else {
            ((SmartRefreshLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.refreshLayout_fc_pic))).setVisibility(View.GONE);
        }

    }

    /**
     * Resets to page 0 and empties mList before the request, so the callback's append-only merge
     * rebuilds the list from scratch. Notifying first clears the grid at once rather than showing
     * old rows until the reply arrives. Throws if onViewCreated never created mAdapter, which
     * happens when no token was stored.
     */
    public final void refreshCollections() {
        this.collectionPage = 0;
        this.mList.clear();
        RecyclerView.Adapter adapter = this.mAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        } else {
            adapter.notifyDataSetChanged();
            this.loadCollections();
        }
    }

    /**
     * Same reset cycle for boxes: boxPage goes to 0, mListBox is emptied and redrawn, then
     * getUserBoxList asks for page 0. Needs mAdapterBox from the logged-in setup, or it throws
     * before any request is sent.
     */
    public final void refreshBoxes() {
        this.boxPage = 0;
        this.mListBox.clear();
        RecyclerView.Adapter adapter = this.mAdapterBox;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapterBox");
            throw null;
        } else {
            adapter.notifyDataSetChanged();
            this.getUserBoxList();
        }
    }

    /**
     * Returns true when a non-empty token is stored. Otherwise it starts LoginActivity as a side
     * effect and returns false, so callers only need to stop. For example, a null token sets
     * isEmpty to true, opens the login screen and returns false.
     */
    public final boolean checkLogin() {
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        String token = BaseApplication.getUserInfo(context).user_token;
        boolean isEmpty;
        if (token != null && token.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        boolean notLoggedIn = isEmpty;
        if (notLoggedIn) {
            Context loginContext = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(loginContext, "requireContext()");
            ActivityNavigator.start(loginContext, LoginActivity.class);
        }

        return !notLoggedIn;
    }

    /**
     * Posts the token, the current collectionPage as a decimal string and a fixed good_type of
     * "0"; the TreeMap keeps these keys in sorted order. If anything throws before the request
     * goes out, such as a null token failing the check, the error is logged and the refresh layout
     * is finished so its animation does not keep running.
     */
    public final void loadCollections() {
        try {
            TreeMap params = new TreeMap();
            Context context = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            String token = BaseApplication.getUserInfo(context).user_token;
            Intrinsics.checkNotNullExpressionValue(token, "BaseApplication.getUserI…uireContext()).user_token");
            params.put("user_token", token);
            params.put("page", String.valueOf(this.collectionPage));
            params.put("good_type", "0");
            Context callbackContext = this.requireContext();
            ApiClient.postUserGoodList(params, new MineCollectionCallback(this, callbackContext, SingleCollectionBean.class));
        } catch (Exception e) {
            e.printStackTrace();

            // Ends load-more before refresh, in the same order as MineCollectionCallback. A
            // missing view makes this throw into the ignored catch.
            try {
                ((SmartRefreshLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.refreshLayout_fc_pic))).finishLoadMore();
                ((SmartRefreshLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.refreshLayout_fc_pic))).finishRefresh();
            } catch (Exception ignored) {
            }

            ActivityNavigator.log("error : " + e.getMessage(), null, 2);

        }

    }

    /**
     * Asks for the profile each time the fragment resumes, but only when a non-empty token is
     * stored. MineInfoCallback then fills the header views and sets their click bindings. Every
     * exception here is dropped without a log.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            Context context = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            String token = BaseApplication.getUserInfo(context).user_token;
            boolean isEmpty;
            if (token != null && token.length() != 0) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }

            if (!isEmpty) {
                TreeMap params = new TreeMap();
                Context tokenContext = this.requireContext();
                Intrinsics.checkNotNullExpressionValue(tokenContext, "requireContext()");
                token = BaseApplication.getUserInfo(tokenContext).user_token;
                Intrinsics.checkNotNullExpressionValue(token, "BaseApplication.getUserI…uireContext()).user_token");
                params.put("user_token", token);
                Context callbackContext = this.requireContext();
                ApiClient.postSignedRequest(params, new MineInfoCallback(this, callbackContext, MyInfoBean.class), "https://backend.example/index.php/market/user/getInfo");
            }
        } catch (Exception e) {

        }

    }

    /**
     * Posts the token and boxPage, and MineBoxCallback merges the reply into mListBox. If anything
     * fails before sending, the box refresh layout is finished and the message is logged, as in
     * loadCollections.
     */
    public final void getUserBoxList() {
        try {
            TreeMap params = new TreeMap();
            Context tokenContext = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(tokenContext, "requireContext()");
            String token = BaseApplication.getUserInfo(tokenContext).user_token;
            Intrinsics.checkNotNullExpressionValue(token, "BaseApplication.getUserI…uireContext()).user_token");
            params.put("user_token", token);
            params.put("page", String.valueOf(this.boxPage));

            Context context = this.requireContext();
            ApiClient.postSignedRequest(params, new MineBoxCallback(this, context, AllBoxBean.class), "https://backend.example/index.php/market/user/getMyBoxGoodList");
        } catch (Exception e) {
            e.printStackTrace();

            try {
                ((SmartRefreshLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.refreshLayout_fc_box_pic))).finishRefresh();
                ((SmartRefreshLayout) (this.getView() == null ? null : this.getView().findViewById(R.id.refreshLayout_fc_box_pic))).finishLoadMore();
            } catch (Exception ignored) {
            }

            ActivityNavigator.log("error : " + e.getMessage(), null, 2);

        }

    }


    /**
     * Takes the fragment as an argument, which the handler supplies as MineFragment.this. Posts
     * the token and the box id as user_box_good_id_no, and hands the reply to BoxOpenCallback. If
     * building or sending the request throws, the fragment's dialog is dismissed; if mDialog is
     * unassigned, that path throws an exception the caller must catch.
     */
    public static final void openBox(MineFragment fragment, String id) {
        try {
            TreeMap params = new TreeMap();
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            String token = BaseApplication.getUserInfo(context).user_token;
            Intrinsics.checkNotNullExpressionValue(token, "BaseApplication.getUserI…uireContext()).user_token");
            params.put("user_token", token);
            params.put("user_box_good_id_no", id);
            Context callbackContext = fragment.requireContext();
            ApiClient.postSignedRequest(params, new BoxOpenCallback(fragment, callbackContext, BoxOpenInfoBean.class), "https://backend.example/index.php/market/user/openBoxGood");
        } catch (Exception e) {
            e.printStackTrace();
            Dialog dialog = fragment.mDialog;
            if (dialog == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDialog");
                throw null;
            } else {
                dialog.dismiss();
            }
        }

    }

}
