/*
 * Another listener dispatched by index. It handles load-more for four paged screens (indices 4, 6,
 * 7 and 8) and row clicks for two adapters (index 5, the goods tag list; index 9, MineFragment's
 * boxes). Load-more raises the screen's page field before calling its loader. A tag click moves
 * the selection, empties the shown goods and posts a signed request whose reply GoodsListCallback
 * handles. A box click builds and shows the open-box dialog and keeps its views in the fragment's
 * fields.
 */
package listener;

import android.view.Gravity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garlemex.market.R;
import com.garlemex.market.activity.AllCollectionActivity;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.activity.MyAccountActivity;
import com.garlemex.market.activity.MySaleActivity;
import com.garlemex.market.activity.SingleCollectionActivity;
import com.garlemex.market.bean.MarketGoodListBean;
import com.garlemex.market.bean.MarketTabBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.TreeMap;

import app.market.BoxTipClickListener;
import app.market.MineFragment;
import app.market.SaleOrderClickListener;
import app.market.adapter.AllBoxAdapter;
import app.market.adapter.MarketTabAdapter;
import app.market.ui.GoodsListCallback;
import app.util.ApiClient;
import kotlin.jvm.internal.Ref;

/**
 * Shared load-more and row listener; {@code index} selects the screen it acts for.
 */
public final class BoxItemListener implements OnLoadMoreListener, MarketTabAdapter.TabClickListener,
        AllBoxAdapter.AllBoxClickListener {
    public final Object activity;
    public final int index;

    public BoxItemListener(Object activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        switch (index) {
            case 4:
                AllCollectionActivity allCollectionActivity = (AllCollectionActivity) activity;
                // The counter moves first, so loadBoxes runs with the following page number.
                allCollectionActivity.boxPage++;
                allCollectionActivity.loadBoxes();
                return;
            case 6:
                MyAccountActivity myAccountActivity = (MyAccountActivity) activity;
                myAccountActivity.page++;
                myAccountActivity.loadData();
                return;
            case 7:
                MySaleActivity mySaleActivity = (MySaleActivity) activity;
                mySaleActivity.pageIndex++;
                mySaleActivity.loadSales();
                return;
            case 8:
                SingleCollectionActivity singleCollectionActivity = (SingleCollectionActivity) activity;
                singleCollectionActivity.page++;
                singleCollectionActivity.loadData();
                return;
        }
    }

    @Override
    public void onItemClick(int position) {
        switch (index) {
            case 5: {
                // A tag in the filter panel: it becomes the selected one and its good lists load.
                GoodsListActivity goodsListActivity = (GoodsListActivity) activity;
                // Clearing every flag before setting one leaves exactly one tab selected. position
                // must be a valid index into goodsTabList.
                for (MarketTabBean.Data tab : goodsListActivity.goodsTabList) {
                    tab.is_sel = false;
                }
                MarketTabBean.Data tab = goodsListActivity.goodsTabList.get(position);
                tab.is_sel = true;
                // Redraws the tag list so the highlight moves to the tapped tab.
                goodsListActivity.goodsSortAdapter.notifyDataSetChanged();
                goodsListActivity.tagId = tab.good_tag_id_no;
                // The goods list is emptied and redrawn at once, before the request for the new
                // tag is sent.
                goodsListActivity.goodsCollectionList.clear();
                goodsListActivity.goodsCollectionAdapter.notifyDataSetChanged();
                // A TreeMap keeps the parameters sorted by key, so good_tag_id_no always comes
                // before user_token. This gives the signed request a fixed key order.
                TreeMap<String, String> params = new TreeMap<>();
                params.put("user_token", BaseApplication.getUserInfo(goodsListActivity).user_token);
                params.put("good_tag_id_no", tab.good_tag_id_no);
                // The callback also gets the tag id and the bean class that the reply is parsed
                // into.
                ApiClient.postSignedRequest(params, new GoodsListCallback(goodsListActivity, tab.good_tag_id_no, MarketGoodListBean.class),
                        "https://api.shop.example/index.php/market/goodlist/getGoodListList");
                return;
            }
            case 9: {
                // An unopened box on the Mine tab: the open-box dialog, as AllCollectionActivity shows it.
                MineFragment mineFragment = (MineFragment) activity;
                // Each tap builds a new dialog and replaces mDialog and the view fields, so those
                // fields refer to the most recent dialog.
                mineFragment.mDialog = new Dialog(mineFragment.requireContext(), R.style.NormalDialogStyle);
                View dialogView = View.inflate(mineFragment.requireContext(), R.layout.dialog_open_box, null);
                // The tips view is passed to BoxTipClickListener inside a Kotlin ObjectRef holder
                // rather than as the view itself.
                Ref.ObjectRef boxTipHolder = new Ref.ObjectRef<>();
                boxTipHolder.element = dialogView.findViewById(R.id.boxTipLin);
                mineFragment.dialogIv = (ImageView) dialogView.findViewById(R.id.dialogIv);
                mineFragment.boxOpenInfoLin = (LinearLayout) dialogView.findViewById(R.id.boxOpenInfoLin);
                mineFragment.boxOpenSdv = (SimpleDraweeView) dialogView.findViewById(R.id.boxOpenSdv);
                mineFragment.boxOpenName = (TextView) dialogView.findViewById(R.id.boxOpenName);
                mineFragment.boxPut = (TextView) dialogView.findViewById(R.id.boxPut);
                // Cancel and open are wired before setContentView. The open button's listener also
                // receives the tapped position.
                dialogView.findViewById(R.id.dialogCancel).setOnClickListener(new SaleOrderClickListener(mineFragment, 1));
                dialogView.findViewById(R.id.dialogOpen).setOnClickListener(new BoxTipClickListener(mineFragment, boxTipHolder, position));
                mineFragment.mDialog.setContentView(dialogView);
                // A tap outside the dialog closes it.
                mineFragment.mDialog.setCanceledOnTouchOutside(true);
                Window window = mineFragment.mDialog.getWindow();
                // The dialog is full width, as tall as its content and centred. The changed
                // attributes only take effect once they are written back with setAttributes.
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER;
                window.setAttributes(attributes);
                mineFragment.mDialog.show();
                return;
            }
        }
    }
}
