/*
 * Routes callbacks from several screens through one class. The constructor's target is cast
 * according to index, so each instance works only for the screen type that its index expects.
 * onRefresh reloads a bank list (5), a compose list (6) or a sale selection (10), and for any
 * other index it reloads a fragment's collections. onItemClick opens a box dialog (4) or narrows a
 * goods list to one SKU (7), and for any other index it posts a request for a sale order. A target
 * of the wrong type fails with ClassCastException, and a null target fails the Kotlin parameter
 * checks.
 */
package player;

import android.view.Gravity;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.activity.AllCollectionActivity;
import com.garlemex.market.activity.BankListActivity;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.ComposeActivity;
import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.activity.MyActivity;
import com.garlemex.market.activity.MySaleActivity;
import com.garlemex.market.activity.SelectSaleAllActivity;
import com.garlemex.market.bean.BaseBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import app.market.adapter.AllBoxAdapter;
import app.market.adapter.GoodListAdapter;
import app.market.adapter.MySaleAdapter;
import adapters.SaleAdapter;
import app.market.MineFragment;
import kotlin.jvm.internal.Ref;
import app.util.ApiClient;
import kotlin.jvm.internal.Intrinsics;
import storage.PrefsStore;
import app.market.ui.BoxAnimClickListener;
import app.market.ui.MySaleDelistCallback;
import app.market.ui2.PageClickListener;

import java.util.TreeMap;

/**
 * Shared callback; {@code index} selects which screen or component it acts for.
 */
public final class CollectionRefreshListener implements AllBoxAdapter.AllBoxClickListener, OnRefreshListener,
        GoodListAdapter.GoodListClickListener, MySaleAdapter.MySaleClickListener, SaleAdapter.SaleClickListener {
    /**
     * The same value picks a branch in both onRefresh and onItemClick; an index with no case of
     * its own in a switch, such as 4 in onRefresh, takes that switch's default branch.
     */
    public final int index;
    /**
     * Screen or fragment the callbacks act on, held as Object and cast in each branch, so it must
     * match the type that the chosen branch expects.
     */
    public final Object target;

    public CollectionRefreshListener(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    /**
     * Valid only when target is a MyActivity; one branch finishes that activity, and the other
     * stores "1" under the key XIEYI through PrefsStore.
     */
    public void onDialogResult(String result) {
        Activity myActivity = (MyActivity) this.target;
        Intrinsics.checkNotNullParameter(myActivity, "this$0");
        if (result == "cancel") {
            myActivity.finish();
        } else {
            PrefsStore.save(myActivity, "XIEYI", "1");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        switch (this.index) {
            case 5:
                BankListActivity bankListActivity = (BankListActivity) this.target;
                Intrinsics.checkNotNullParameter(bankListActivity, "this$0");
                Intrinsics.checkNotNullParameter(refreshLayout, "refreshlayout");
                // Both lists are emptied and the adapter notified before reloading, so old rows are
                // not shown while the new list loads.
                bankListActivity.allBanks.clear();
                bankListActivity.shownBanks.clear();
                RecyclerView.Adapter bankAdapter = bankListActivity.bankAdapter;
                // The adapter is a late-initialized property; if it is still null, the Kotlin
                // helper throws UninitializedPropertyAccessException naming mAdapter, and
                // loadBankList is never reached.
                if (bankAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                bankAdapter.notifyDataSetChanged();
                bankListActivity.loadBankList();
                return;
            case 6:
                ComposeActivity composeActivity = (ComposeActivity) this.target;
                Intrinsics.checkNotNullParameter(composeActivity, "this$0");
                Intrinsics.checkNotNullParameter(refreshLayout, "refreshlayout");
                composeActivity.refreshList();
                return;
            case 10:
                SelectSaleAllActivity selectSaleAllActivity = (SelectSaleAllActivity) this.target;
                Intrinsics.checkNotNullParameter(selectSaleAllActivity, "this$0");
                Intrinsics.checkNotNullParameter(refreshLayout, "refreshlayout");
                selectSaleAllActivity.refreshData();
                return;
            // Any index other than 5, 6 or 10, including the 4 and 7 used by onItemClick, lands
            // here and needs a MineFragment target.
            default:
                MineFragment mineFragment = (MineFragment) this.target;
                Intrinsics.checkNotNullParameter(mineFragment, "this$0");
                Intrinsics.checkNotNullParameter(refreshLayout, "refreshlayout");
                mineFragment.refreshCollections();
                return;
        }
    }

    @Override
    public void onItemClick(int position) {
        switch (this.index) {
            case 4:
                // Index 4 builds and shows the box dialog; the dialog and its inner views are
                // stored on the activity so that other listeners can reach them later.
                final AllCollectionActivity allCollectionActivity = (AllCollectionActivity) this.target;
                Intrinsics.checkNotNullParameter(allCollectionActivity, "this$0");
                allCollectionActivity.mDialog = new Dialog(allCollectionActivity, R.style.NormalDialogStyle);
                View dialogView = View.inflate(allCollectionActivity, R.layout.dialog_open_box, null);
                // The tip view is placed in a Kotlin Ref holder, and that holder is passed to
                // BoxAnimClickListener.
                final Ref.ObjectRef boxTipHolder = new Ref.ObjectRef<>();
                boxTipHolder.element = dialogView.findViewById(R.id.boxTipLin);
                TextView cancelText = (TextView) dialogView.findViewById(R.id.dialogCancel);
                TextView openText = (TextView) dialogView.findViewById(R.id.dialogOpen);
                View iconView = dialogView.findViewById(R.id.dialogIv);
                Intrinsics.checkNotNullExpressionValue(iconView, "dialogView.findViewById<ImageView>(R.id.dialogIv)");
                allCollectionActivity.dialogIv = (ImageView) iconView;
                View infoLayoutView = dialogView.findViewById(R.id.boxOpenInfoLin);
                Intrinsics.checkNotNullExpressionValue(infoLayoutView, "dialogView.findViewById<…out>(R.id.boxOpenInfoLin)");
                allCollectionActivity.boxOpenInfoLin = (LinearLayout) infoLayoutView;
                View pictureView = dialogView.findViewById(R.id.boxOpenSdv);
                Intrinsics.checkNotNullExpressionValue(pictureView, "dialogView.findViewById<…weeView>(R.id.boxOpenSdv)");
                allCollectionActivity.boxOpenSdv = (SimpleDraweeView) pictureView;
                View nameView = dialogView.findViewById(R.id.boxOpenName);
                Intrinsics.checkNotNullExpressionValue(nameView, "dialogView.findViewById<…xtView>(R.id.boxOpenName)");
                allCollectionActivity.boxOpenName = (TextView) nameView;
                View putView = dialogView.findViewById(R.id.boxPut);
                Intrinsics.checkNotNullExpressionValue(putView, "dialogView.findViewById<TextView>(R.id.boxPut)");
                allCollectionActivity.boxPut = (TextView) putView;
                cancelText.setOnClickListener(new PageClickListener(allCollectionActivity, 3));
                // Cancel is wired to PageClickListener with the activity and index 3, while open
                // gets BoxAnimClickListener with the tip holder and the tapped position.
                openText.setOnClickListener(new BoxAnimClickListener(allCollectionActivity, boxTipHolder, position));
                // mDialog is read again before each step; if any read gives null, control falls
                // out of the nesting to the throw below, so the dialog is shown only when every
                // read succeeds.
                Dialog dialog = allCollectionActivity.mDialog;
                if (dialog != null) {
                    dialog.setContentView(dialogView);
                    Dialog dialog2 = allCollectionActivity.mDialog;
                    if (dialog2 != null) {
                        dialog2.setCanceledOnTouchOutside(true);
                        Dialog dialog3 = allCollectionActivity.mDialog;
                        if (dialog3 != null) {
                            Window window = dialog3.getWindow();
                            // checkNotNull throws if the dialog has no window, before any layout
                            // attribute is changed.
                            Intrinsics.checkNotNull(window);
                            WindowManager.LayoutParams attributes = window.getAttributes();
                            // The dialog spans the full width, is only as tall as its content, and
                            // is centered.
                            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            attributes.gravity = Gravity.CENTER;
                            window.setAttributes(attributes);
                            Dialog dialog4 = allCollectionActivity.mDialog;
                            if (dialog4 != null) {
                                dialog4.show();
                                return;
                            }
                        }
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("mDialog");
                throw null;
            case 7:
                // Index 7: position indexes goodsCollectionList, so an out-of-range position
                // throws from List.get.
                GoodsListActivity goodsListActivity = (GoodsListActivity) this.target;
                Intrinsics.checkNotNullParameter(goodsListActivity, "this$0");
                // The sort bar is removed from layout, not just hidden.
                goodsListActivity.findViewById(R.id.goodsSort).setVisibility(View.GONE);
                String skuNo = goodsListActivity.goodsCollectionList.get(position).good_sku_id_no;
                Intrinsics.checkNotNullExpressionValue(skuNo, "goodsCollectionList[it].good_sku_id_no");
                // skuId is set before refreshList so that the reload uses the tapped item's SKU.
                goodsListActivity.skuId = skuNo;
                goodsListActivity.refreshList();
                return;
            default:
                // Any other index sends a sale order request for the tapped row of dataList.
                MySaleActivity mySaleActivity = (MySaleActivity) this.target;
                Intrinsics.checkNotNullParameter(mySaleActivity, "this$0");
                try {
                    String orderNo = mySaleActivity.dataList.get(position).market_order_id_no;
                    // TreeMap keeps its keys sorted, so market_order_id_no comes before user_token
                    // whatever order they are put in.
                    TreeMap params = new TreeMap();
                    String userToken = BaseApplication.getUserInfo(mySaleActivity).user_token;
                    Intrinsics.checkNotNullExpressionValue(userToken, "BaseApplication.getUserInfo(this).user_token");
                    params.put("user_token", userToken);
                    Intrinsics.checkNotNullExpressionValue(orderNo, "no_id");
                    params.put("market_order_id_no", orderNo);
                    // The response goes to a MySaleDelistCallback built with the activity and
                    // BaseBean.class.
                    ApiClient.postSignedRequest(params, new MySaleDelistCallback(mySaleActivity, BaseBean.class),
                            "https://api.shop.example/index.php/market/saleorder/delSaleOrder");
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }
}
