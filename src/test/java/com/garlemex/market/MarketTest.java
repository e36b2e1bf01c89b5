package com.garlemex.market;

import static com.garlemex.market.LoginTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.ConfirmCodeActivity;
import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.activity.MarketDetailsActivity;
import com.garlemex.market.activity.MyActivity;
import com.garlemex.market.activity.MyBuyOrderActivity;
import com.garlemex.market.activity.MySaleActivity;
import com.garlemex.market.activity.PayOrderActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiCallback;
import app.util.ApiClient;

/** J3 to J6: market tab, goods list, details and buy, pay an order. */
@Config(qualifiers = "h1600dp")
public class MarketTest extends AppTestBase {
    @Test
    public void marketTabShowsTagsAndTheGoodsOfEachTag() {
        login("13800138001");
        MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        View market = main.fragments.get(0).getView();
        ViewGroup tags = market.findViewById(R.id.maketTabLin);
        waitUntil(() -> tags.getChildCount() == 3);
        assertEquals(List.of("四象", "山海经", "敦煌"), texts(tags, R.id.tabTv));
        RecyclerView goods = market.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(goods, R.id.itemMarketName).equals(List.of("四象·青龙", "四象·白虎")));

        tags.getChildAt(1).performClick();
        waitUntil(() -> texts(goods, R.id.itemMarketName).equals(List.of("山海经·九尾狐", "山海经·鲲鹏")));
        goods.getChildAt(1).performClick();
        assertEquals("SKU2002", next(main, GoodsListActivity.class).getStringExtra("skuId"));
        market.findViewById(R.id.toSearch).performClick();
        assertEquals("", next(main, GoodsListActivity.class).getStringExtra("skuId"));
        market.findViewById(R.id.toMySale).performClick();
        next(main, MySaleActivity.class);
    }

    @Test
    public void sortingAndSearchingChangeTheListings() {
        login("13800138001");
        GoodsListActivity list = goodsList("");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(rows, R.id.mysale_price).equals(BY_PRICE));
        list.findViewById(R.id.goodsTime).performClick();
        waitUntil(() -> texts(rows, R.id.mysale_price).equals(List.of("¥66.60", "¥350.00", "¥88.00", "¥120.00")));
        list.findViewById(R.id.goodsPrice).performClick();
        waitUntil(() -> texts(rows, R.id.mysale_price).equals(BY_PRICE));

        EditText search = list.findViewById(R.id.searchEt);
        search.append("山");
        search.append("海");
        ViewGroup suggestions = list.findViewById(R.id.searchLin);
        waitUntil(() -> texts(suggestions, R.id.itemSearchTv).equals(List.of("山海经·九尾狐", "山海经·鲲鹏")));
        suggestions.getChildAt(1).findViewById(R.id.itemSearchTv).performClick();
        assertEquals(View.GONE, list.findViewById(R.id.searchL).getVisibility());
        waitUntil(() -> texts(rows, R.id.mysale_name).equals(List.of("山海经·鲲鹏")));
        rows.getChildAt(0).performClick();
        assertEquals("MO0003", next(list, MarketDetailsActivity.class).getStringExtra("market_order_id_no"));
    }

    @Test
    public void filterPanelPicksAGoodListAndTheListRefreshesAndPages() {
        login("13800138001");
        GoodsListActivity list = goodsList("");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(rows, R.id.mysale_price).equals(BY_PRICE));
        list.findViewById(R.id.sortTv).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.goodsSort).getVisibility());
        RecyclerView tags = list.findViewById(R.id.recyclerViewTab);
        waitUntil(() -> tags.getAdapter().getItemCount() == 3);
        assertEquals(List.of("四象", "山海经"), texts(tags, R.id.itemSortTv));
        tags.getChildAt(0).performClick();
        RecyclerView goodLists = list.findViewById(R.id.recyclerViewCollection);
        waitUntil(() -> texts(goodLists, R.id.itemSortTv).equals(List.of("四象·青龙", "四象·白虎")));
        goodLists.getChildAt(0).performClick();
        assertEquals(View.GONE, list.findViewById(R.id.goodsSort).getVisibility());
        waitUntil(() -> texts(rows, R.id.mysale_price).equals(List.of("¥120.00")));

        SmartRefreshLayout layout = list.findViewById(R.id.refreshLayout);
        layout.autoLoadMore();
        waitUntil(() -> {
            pass(100); // lets the footer's animation run
            return list.pageIndex == 1 && layout.getState() == RefreshState.None;
        });
        assertEquals(List.of("¥120.00"), texts(rows, R.id.mysale_price));
        call("saleorder/addMarketOrder", "user_good_id_no", "UG0001", "good_price", "99.00", "pay_pwd", "123456");
        layout.autoRefresh();
        waitUntil(() -> texts(rows, R.id.mysale_price).equals(List.of("¥99.00", "¥120.00")));
        assertEquals(0, list.pageIndex);
    }

    @Test
    public void buyingAListingCreatesAnOrderAndOpensThePayScreen() {
        login("13800138001");
        GoodsListActivity list = goodsList("SKU1001");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(rows, R.id.mysale_price).equals(List.of("¥120.00")));
        rows.getChildAt(0).performClick();
        MarketDetailsActivity details = Robolectric.buildActivity(MarketDetailsActivity.class,
                next(list, MarketDetailsActivity.class)).setup().get();
        TextView buy = details.findViewById(R.id.detailsBuy);
        waitUntil(() -> buy.getText().toString().equals("立即购买"));
        assertEquals("四象·青龙", text(details, R.id.detailsName));
        assertEquals("#2/100", text(details, R.id.detailsCount));
        assertEquals("¥120.00", text(details, R.id.priceTv));
        details.findViewById(R.id.addressCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(details, R.id.detailsAddress), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        buy.performClick();
        waitUntil(details::isFinishing);
        String orderId = next(details, PayOrderActivity.class).getStringExtra("market_buy_order_id_no");
        assertEquals("0", data(call("Buypay/getBuyOrderInfo", "market_buy_order_id_no", orderId)).get("order_status").getAsString());
        waitUntil(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void payingWithTheRightPasswordCompletesTheOrderAndMovesTheItem() {
        login("13800138001");
        String orderId = order("MO0001");
        MyBuyOrderActivity orders = Robolectric.buildActivity(MyBuyOrderActivity.class).setup().get();
        RecyclerView rows = orders.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(rows, R.id.item_order_status).equals(List.of("未付款")));
        rows.getChildAt(0).performClick();
        PayOrderActivity pay = payScreen(next(orders, PayOrderActivity.class));
        assertEquals("四象·青龙", text(pay, R.id.item_order_name));
        assertEquals("#2/100", text(pay, R.id.count));
        assertEquals("¥120.00", text(pay, R.id.item_order_money));
        waitUntil(() -> text(pay, R.id.tips).startsWith("购买须知：\n\n藏品为虚拟数字商品"));
        waitUntil(() -> text(pay, R.id.item_order_time).matches("0[34]:\\d\\d"));

        Dialog dialog = passwordDialog(pay);
        ((EditText) dialog.findViewById(R.id.salePwdInputEt)).setText("123456");
        pass(3000); // the pay step ignores taps for 3 s after the screen opens
        dialog.findViewById(R.id.dialogPayed).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", data(call("Buypay/getBuyOrderInfo", "market_buy_order_id_no", orderId)).get("order_status").getAsString());
        assertTrue(call("safe/getMyGoodList", "good_type", "0", "good_sku_id_no", "SKU1001").toString().contains("UG0003"));
        assertEquals("880.00", data(call("Payeasenet/getAccountCashInfo")).get("user_balance_cash").getAsString());
    }

    @Test
    public void wrongPasswordCountsDownAndNoPasswordLeadsToSettingOne() {
        login("13800138001");
        PayOrderActivity pay = payScreen(payIntent(order("MO0001")));
        Dialog dialog = passwordDialog(pay);
        assertEquals("剩余5次", text(dialog, R.id.salePwdCount));
        ((EditText) dialog.findViewById(R.id.salePwdInputEt)).setText("111111");
        dialog.findViewById(R.id.dialogPayed).performClick();
        waitUntil(() -> text(dialog, R.id.salePwdCount).equals("剩余4次"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.dialogCancel).performClick();
        assertFalse(dialog.isShowing());

        login("13900000002");
        PayOrderActivity newUser = payScreen(payIntent(order("MO0002")));
        Dialog newDialog = passwordDialog(newUser);
        ((EditText) newDialog.findViewById(R.id.salePwdInputEt)).setText("123456");
        newDialog.findViewById(R.id.dialogPayed).performClick();
        waitUntil(() -> !newDialog.isShowing());
        assertEquals("请先设置安全密码", ShadowToast.getTextOfLatestToast());
        next(newUser, ConfirmCodeActivity.class);
    }

    @Test
    public void cancelAndTheCountdownEndCloseThePayScreen() {
        login("13800138001");
        String orderId = order("MO0001");
        PayOrderActivity pay = payScreen(payIntent(orderId));
        pay.findViewById(R.id.cancelOrder).performClick();
        waitUntil(pay::isFinishing);
        assertEquals("已取消订单", ShadowToast.getTextOfLatestToast());
        assertEquals("3", data(call("Buypay/getBuyOrderInfo", "market_buy_order_id_no", orderId)).get("order_status").getAsString());

        server.payWindowSeconds = 10;
        PayOrderActivity late = payScreen(payIntent(order("MO0001")));
        waitUntil(() -> text(late, R.id.item_order_time).startsWith("00:0"));
        assertFalse(late.isFinishing());
        pass(11000);
        assertTrue(late.isFinishing());
    }

    private static final List<String> BY_PRICE = List.of("¥66.60", "¥88.00", "¥120.00", "¥350.00");

    private static GoodsListActivity goodsList(String skuId) {
        return Robolectric.buildActivity(GoodsListActivity.class, new Intent().putExtra("skuId", skuId)).setup().get();
    }

    private String order(String listing) {
        return data(call("buyorder/addBuyOrder", "market_order_id_no", listing)).get("market_buy_order_id_no").getAsString();
    }

    private static Intent payIntent(String orderId) {
        return new Intent().putExtra("market_buy_order_id_no", orderId);
    }

    private static PayOrderActivity payScreen(Intent intent) {
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        waitUntil(() -> text(pay, R.id.item_order_money).startsWith("¥"));
        return pay;
    }

    private static Dialog passwordDialog(PayOrderActivity pay) {
        Dialog before = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.confirm).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static JsonObject data(JsonObject reply) {
        return reply.getAsJsonObject("data");
    }

    /** The texts of the views with this id in each shown row of the list. */
    static List<String> texts(ViewGroup list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Posts one backend call through the app's client as the logged-in user; returns the reply. */
    JsonObject call(String path, String... keysAndValues) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("user_token", BaseApplication.getUserInfo(RuntimeEnvironment.getApplication()).user_token);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        AtomicReference<JsonObject> reply = new AtomicReference<>();
        ApiClient.postSignedRequest(params, new ApiCallback<JsonObject>(RuntimeEnvironment.getApplication(), JsonObject.class, false, false, false) {
            @Override
            public void onSuccess(JsonObject bean) {
                reply.set(bean);
            }
        }, "http://api.shop.example/index.php/market/" + path);
        waitUntil(() -> reply.get() != null);
        return reply.get();
    }
}
