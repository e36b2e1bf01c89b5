/*
 * Two paged two-column grids are shown, one of single collection items and one of boxes, and each
 * is filled from a list field that initViews hands to its adapter. loadCollections and loadBoxes
 * post the user token with that list's page counter. They append only entries whose id is not
 * already listed, toggle an empty-state text, and stop both spinners of the matching refresh
 * layout on success, on error or on local failure. The refresh methods reset the page to 0 and
 * clear the list before loading. Box opening arrives as a Message carrying a "boxid", which is
 * passed to the static openBox.
 */
package com.garlemex.market.activity;

import android.view.View;
import handlers.BankListClickListener;
import listener.BoxItemListener;
import listener.BoxRefreshListener;
import player.CollectionRefreshListener;
import listener.RefreshListener;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.bean.AllBoxBean;
import com.garlemex.market.bean.BoxOpenInfoBean;
import com.garlemex.market.bean.SingleCollectionBean;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Objects;
import java.util.TreeMap;

import app.util.ApiClient;

import app.market.adapter.AllBoxAdapter;
import app.market.adapter.SingleCollectionAdapter;

import app.market.ui.AllCollectionClickListener;
import app.market.ui.BaseLayoutActivity;
import app.market.ui.BoxOpenInfoCallback;
import app.market.ui.MultiClickListener;

import app.market.ui2.ScreenClickListener;

import navigation.ActivityNavigator;

import api.ApiCallback;

import com.scwang.smart.refresh.footer.ClassicsFooter;

import com.scwang.smart.refresh.header.ClassicsHeader;

public final class AllCollectionActivity extends BaseLayoutActivity {
    /**
     * Box entries for the box grid; initViews passes this list to AllBoxAdapter, and each change
     * made here is followed by notifyDataSetChanged.
     */
    public final ArrayList<AllBoxBean.Data> boxes = new ArrayList<>();
    public AllBoxAdapter boxAdapter;
    public TextView boxPut;
    /**
     * Sent as the page parameter of the box request; refreshBoxes sets it back to 0.
     */
    public int boxPage;
    /**
     * Collection entries for the collection grid, given to SingleCollectionAdapter in initViews
     * and kept free of repeated good_sku_id_no values by loadCollections.
     */
    public final ArrayList<SingleCollectionBean.Data> collections = new ArrayList<>();
    public SingleCollectionAdapter collectionAdapter;
    public TextView boxOpenName;
    public SimpleDraweeView boxOpenSdv;
    public int collectionPage;
    public ImageView dialogIv;
    public LinearLayout boxOpenInfoLin;
    public boolean isFirstIn = true;
    /**
     * Both messageHandler and openBox call dismiss on this when opening a box fails, so it must
     * hold a dialog before a box id is sent.
     */
    public Dialog mDialog;
    /**
     * Created with no Looper argument while the activity is constructed, so messages are handled
     * on the thread that built the activity. Each message must carry the box id under the "boxid"
     * key of its data bundle.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                String boxId = msg.getData().getString("boxid");
                // requireNonNull turns a missing "boxid" into an exception, so the catch below
                // dismisses the dialog instead of a request being sent with no id.
                openBox(AllCollectionActivity.this, Objects.requireNonNull(boxId));
            } catch (Exception e) {
                AllCollectionActivity.this.mDialog.dismiss();
            }
        }
    };

    /**
     * Requests the page of boxes given by boxPage and merges the parsed AllBoxBean into boxes
     * inside the anonymous callback.
     */
    public final void loadBoxes() {
        try {
            // TreeMap keeps the parameters sorted by key, so page always comes before user_token
            // whatever order they are put in.
            TreeMap params = new TreeMap();
            String userToken = BaseApplication.getUserInfo(this).user_token;
            params.put("user_token", userToken);
            params.put("page", String.valueOf(this.boxPage));
            ApiClient.postSignedRequest(params, new ApiCallback(this, AllBoxBean.class, false, false, false, 24) {
                @Override
                public void onSuccess(Object result) {
                    AllBoxBean bean = (AllBoxBean) result;
                    try {
                        // A page with items hides the empty-state text, and an empty page shows it
                        // only when nothing is listed yet. Example: page 0 returning nothing into
                        // an empty list makes the text appear, while an empty later page after
                        // earlier boxes leaves it hidden.
                        if (bean.data.size() > 0) {
                            ((TextView) AllCollectionActivity.this.findViewById(R.id.nothingBoxIv)).setVisibility(View.GONE);
                        } else if (boxes.isEmpty()) {
                            ((TextView) AllCollectionActivity.this.findViewById(R.id.nothingBoxIv)).setVisibility(View.VISIBLE);
                        }
                        // Entries are compared by user_box_good_id_no. If boxes holds ids A and B
                        // and the page returns B and C, only C is appended. Objects.equals also
                        // treats two null ids as the same box.
                        for (AllBoxBean.Data item : bean.data) {
                            // only add boxes that are not listed yet
                            boolean isNew = true;
                            for (AllBoxBean.Data existing : AllCollectionActivity.this.boxes) {
                                if (Objects.equals(existing.user_box_good_id_no, item.user_box_good_id_no)) {
                                    isNew = false;
                                }
                            }
                            if (isNew) {
                                AllCollectionActivity.this.boxes.add(item);
                            }
                        }
                        // This runs once, after the whole page is merged. An exception in the
                        // merge, such as a null data list, skips it and lands in the empty catch.
                        AllCollectionActivity.this.boxAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    // This sits in its own try so the spinners stop even when the merge failed.
                    // Both finishRefresh and finishLoadMore are called because this method has no
                    // way to tell whether a pull-down or a load-more started it.
                    try {
                        ((SmartRefreshLayout) AllCollectionActivity.this.findViewById(R.id.refreshLayout_all_box_pic)).finishRefresh();
                        ((SmartRefreshLayout) AllCollectionActivity.this.findViewById(R.id.refreshLayout_all_box_pic)).finishLoadMore();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(Response response) {
                    // After the base error handling only the spinners are stopped; the list and
                    // the page counter stay as they were.
                    super.onError(response);
                    try {
                        ((SmartRefreshLayout) AllCollectionActivity.this.findViewById(R.id.refreshLayout_all_box_pic)).finishRefresh();
                        ((SmartRefreshLayout) AllCollectionActivity.this.findViewById(R.id.refreshLayout_all_box_pic)).finishLoadMore();
                    } catch (Exception e) {
                    }
                }
            }, "https://api.shop.example/index.php/market/user/getMyBoxGoodList");
        } catch (Exception e) {
            // Reached when building or sending the request throws, for example when user info is
            // missing; the spinners are stopped here so they do not keep spinning.
            e.printStackTrace();
            try {
                ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_box_pic)).finishRefresh();
                ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_box_pic)).finishLoadMore();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Follows the same flow as loadBoxes, but for collections: it posts collectionPage with
     * good_type fixed at "0" through postUserGoodList, which takes no URL here, and merges the
     * result into collections keyed by good_sku_id_no.
     */
    public final void loadCollections() {
        try {
            TreeMap params = new TreeMap();
            String userToken = BaseApplication.getUserInfo(this).user_token;
            params.put("user_token", userToken);
            params.put("page", String.valueOf(this.collectionPage));
            params.put("good_type", "0");
            ApiClient.postUserGoodList(params, new ApiCallback(this, SingleCollectionBean.class, false, false, false, 24) {
                @Override
                public void onSuccess(Object result) {
                    SingleCollectionBean bean = (SingleCollectionBean) result;
                    try {
                        // Applies the same empty-state rule as the box grid, using the nothingIv
                        // text and the collections list.
                        if (bean.data.size() > 0) {
                            ((TextView) AllCollectionActivity.this.findViewById(R.id.nothingIv)).setVisibility(View.GONE);
                        } else if (collections.isEmpty()) {
                            ((TextView) AllCollectionActivity.this.findViewById(R.id.nothingIv)).setVisibility(View.VISIBLE);
                        }
                        for (SingleCollectionBean.Data item : bean.data) {
                            // only add collections that are not listed yet
                            boolean isNew = true;
                            for (SingleCollectionBean.Data existing : AllCollectionActivity.this.collections) {
                                if (Objects.equals(existing.good_sku_id_no, item.good_sku_id_no)) {
                                    isNew = false;
                                }
                            }
                            if (isNew) {
                                AllCollectionActivity.this.collections.add(item);
                            }
                        }
                        AllCollectionActivity.this.collectionAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    try {
                        ((SmartRefreshLayout) AllCollectionActivity.this.findViewById(R.id.refreshLayout_all_collection_pic)).finishRefresh();
                        ((SmartRefreshLayout) AllCollectionActivity.this.findViewById(R.id.refreshLayout_all_collection_pic)).finishLoadMore();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(Response response) {
                    super.onError(response);
                    try {
                        ((SmartRefreshLayout) AllCollectionActivity.this.findViewById(R.id.refreshLayout_all_collection_pic)).finishRefresh();
                        ((SmartRefreshLayout) AllCollectionActivity.this.findViewById(R.id.refreshLayout_all_collection_pic)).finishLoadMore();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_collection_pic)).finishRefresh();
                ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_collection_pic)).finishLoadMore();
            } catch (Exception ex) {
            }
            // Unlike loadBoxes, this failure path also logs the message through ActivityNavigator.
            ActivityNavigator.log("error : " + e.getMessage(), null, 2);
        }
    }

    /**
     * Static and given the activity explicitly, so messageHandler can call it with the enclosing
     * instance. BoxOpenInfoCallback handles the response; this method itself dismisses the dialog
     * only when the request cannot be built or sent.
     */
    public static final void openBox(AllCollectionActivity activity, String boxId) {
        try {
            TreeMap params = new TreeMap();
            String userToken = BaseApplication.getUserInfo(activity).user_token;
            params.put("user_token", userToken);
            params.put("user_box_good_id_no", boxId);
            ApiClient.postSignedRequest(params, new BoxOpenInfoCallback(activity, BoxOpenInfoBean.class), "https://api.shop.example/index.php/market/user/openBoxGood");
        } catch (Exception ex) {
            ex.printStackTrace();
            activity.mDialog.dismiss();
        }
    }

    /**
     * Order matters here. The page goes back to 0 and the list is emptied before loading;
     * otherwise the duplicate check would drop every page-0 entry already shown. Notifying first
     * also clears the grid at once instead of after the response.
     */
    public final void refreshCollections() {
        this.collectionPage = 0;
        this.collections.clear();
        this.collectionAdapter.notifyDataSetChanged();
        loadCollections();
    }

    /**
     * Same reset for the box grid: page 0, an empty list, an immediate redraw, then loadBoxes.
     */
    public final void refreshBoxes() {
        this.boxPage = 0;
        this.boxes.clear();
        this.boxAdapter.notifyDataSetChanged();
        loadBoxes();
    }

    @Override // app.market.ui.BaseLayoutActivity
    public int getLayoutId() {
        return R.layout.activity_allcollection;
    }

    /**
     * Wires the tab texts and the back button, then builds both grids with their refresh layouts.
     * Only the collection list is loaded; the box list stays empty until refreshBoxes or loadBoxes
     * is called.
     */
    @Override // app.market.ui.BaseLayoutActivity
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new AllCollectionClickListener(this, 0));
        ((TextView) findViewById(R.id.collectionTv)).setOnClickListener(new ScreenClickListener(this, 2));
        ((TextView) findViewById(R.id.boxTv)).setOnClickListener(new MultiClickListener(this, 1));
        // GridLayoutManager is a LinearLayoutManager subclass, so the two-column grid can be held
        // as that type and given vertical orientation.
        LinearLayoutManager singleCollectionLayoutManager = new GridLayoutManager(this, 2);
        singleCollectionLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) findViewById(R.id.recyclerView_all_collection_pic)).setLayoutManager(singleCollectionLayoutManager);
        this.collectionAdapter = new SingleCollectionAdapter(this, this.collections);
        RecyclerView collectionList = (RecyclerView) findViewById(R.id.recyclerView_all_collection_pic);
        collectionList.setAdapter(this.collectionAdapter);
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_collection_pic)).setRefreshHeader(new ClassicsHeader(this));
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_collection_pic)).setRefreshFooter(new ClassicsFooter(this));
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_collection_pic)).setOnRefreshListener(new BankListClickListener(this, 4));
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_collection_pic)).setOnLoadMoreListener(new BoxRefreshListener(this, 3));
        LinearLayoutManager boxLayoutManager = new GridLayoutManager(this, 2);
        boxLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ((RecyclerView) findViewById(R.id.recyclerView_all_box_pic)).setLayoutManager(boxLayoutManager);
        this.boxAdapter = new AllBoxAdapter(this, this.boxes);
        RecyclerView boxList = (RecyclerView) findViewById(R.id.recyclerView_all_box_pic);
        boxList.setAdapter(this.boxAdapter);
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_box_pic)).setRefreshHeader(new ClassicsHeader(this));
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_box_pic)).setRefreshFooter(new ClassicsFooter(this));
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_box_pic)).setOnRefreshListener(new RefreshListener(this, 6));
        ((SmartRefreshLayout) findViewById(R.id.refreshLayout_all_box_pic)).setOnLoadMoreListener(new BoxItemListener(this, 4));
        this.boxAdapter.listener = new CollectionRefreshListener(this, 4);
        refreshCollections();
    }
}
