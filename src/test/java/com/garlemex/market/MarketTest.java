/*
 * Exercises the market side of the app against the test backend: the market tab's tags and goods;
 * sorting, searching and filtering in GoodsListActivity; buying from MarketDetailsActivity; and
 * paying, refusing or cancelling in PayOrderActivity. Each test logs in first, then builds screens
 * directly with the intent extras the app passes between them. The private helpers build a goods
 * list, read an order's status through the API, open a loaded pay screen and bring up its password
 * dialog, and the pay tests chain them. The h1600dp qualifier makes the screen tall enough for
 * RecyclerView to lay out every row the tests read by child index.
 */
package com.garlemex.market;

import static com.garlemex.market.Ui.clip;
import static com.garlemex.market.Ui.click;
import static com.garlemex.market.Ui.dialog;
import static com.garlemex.market.Ui.loadMore;
import static com.garlemex.market.Ui.next;
import static com.garlemex.market.Ui.open;
import static com.garlemex.market.Ui.refresh;
import static com.garlemex.market.Ui.text;
import static com.garlemex.market.Ui.texts;
import static com.garlemex.market.Ui.toast;
import static com.garlemex.market.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.ConfirmCodeActivity;
import com.garlemex.market.activity.GoodsListActivity;
import com.garlemex.market.activity.MarketDetailsActivity;
import com.garlemex.market.activity.MyActivity;
import com.garlemex.market.activity.MySaleActivity;
import com.garlemex.market.activity.PayOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

/** Market tab, goods list, details and buy, pay an order. */
@Config(qualifiers = "h1600dp")
public class MarketTest extends AppTestBase {
    /**
     * Listing prices from cheapest to dearest: the order the goods list shows at first and again
     * after tapping the price sort.
     */
    private static final List<String> BY_PRICE = List.of("¥66.60", "¥88.00", "¥120.00", "¥350.00");

    @Test
    public void marketTabShowsTagsAndTheGoodsOfEachTag() {
        login("13800138001");
        MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        View market = main.fragments.get(0).getView();
        ViewGroup tags = market.findViewById(R.id.maketTabLin);
        // The tag bar fills from the backend, so the test waits for its three tabs; the first
        // tag's goods load without any tap.
        waitUntil(() -> tags.getChildCount() == 3);
        assertEquals(List.of("四象", "山海经", "敦煌"), texts(tags, R.id.tabTv));
        RecyclerView goods = market.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(goods, R.id.itemMarketName).equals(List.of("四象·青龙", "四象·白虎")));

        tags.getChildAt(1).performClick();
        // This is checked right after the tap with no wait, so the old rows are dropped at once
        // rather than when the new ones arrive.
        assertTrue("the list is told its old rows are gone", goods.hasPendingAdapterUpdates());
        waitUntil(() -> texts(goods, R.id.itemMarketName).equals(List.of("山海经·九尾狐", "山海经·鲲鹏")));
        goods.getChildAt(1).performClick();
        // Each goods row opens GoodsListActivity with its own SKU in skuId, while the search box
        // opens it with an empty skuId, as goodsList("") does for the list of every SKU.
        assertEquals("SKU2002", next(main, GoodsListActivity.class).getStringExtra("skuId"));
        click(market, R.id.toSearch);
        assertEquals("", next(main, GoodsListActivity.class).getStringExtra("skuId"));
        click(market, R.id.toMySale);
        next(main, MySaleActivity.class);
    }

    @Test
    public void sortingAndSearchingChangeTheListings() {
        login("13800138001");
        GoodsListActivity list = goodsList("");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(rows, R.id.mysale_price).equals(BY_PRICE));
        click(list, R.id.goodsTime);
        // Sorting by time gives a different order from sorting by price, for example ¥350.00 moves
        // ahead of ¥88.00; tapping the price sort brings BY_PRICE back.
        waitUntil(() -> texts(rows, R.id.mysale_price).equals(List.of("¥66.60", "¥350.00", "¥88.00", "¥120.00")));
        click(list, R.id.goodsPrice);
        waitUntil(() -> texts(rows, R.id.mysale_price).equals(BY_PRICE));

        EditText search = list.findViewById(R.id.searchEt);
        // The two characters are appended one by one, and the suggestions for the resulting text
        // list both items of that series.
        search.append("山");
        search.append("海");
        ViewGroup suggestions = list.findViewById(R.id.searchLin);
        waitUntil(() -> texts(suggestions, R.id.itemSearchTv).equals(List.of("山海经·九尾狐", "山海经·鲲鹏")));
        click(suggestions.getChildAt(1), R.id.itemSearchTv);
        // Picking a suggestion hides the search panel at once and narrows the listings to that
        // single item.
        assertEquals(View.GONE, list.findViewById(R.id.searchL).getVisibility());
        waitUntil(() -> texts(rows, R.id.mysale_name).equals(List.of("山海经·鲲鹏")));
        rows.getChildAt(0).performClick();
        // The listing row opens MarketDetailsActivity with its market order id in the extra.
        assertEquals("MO0003", next(list, MarketDetailsActivity.class).getStringExtra("market_order_id_no"));
    }

    @Test
    public void filterPanelPicksAGoodListAndTheListRefreshesAndPages() {
        login("13800138001");
        GoodsListActivity list = goodsList("");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(rows, R.id.mysale_price).equals(BY_PRICE));
        click(list, R.id.sortTv);
        assertEquals(View.VISIBLE, list.findViewById(R.id.goodsSort).getVisibility());
        RecyclerView tags = list.findViewById(R.id.recyclerViewTab);
        waitUntil(() -> tags.getAdapter().getItemCount() == 3);
        assertEquals(List.of("四象", "山海经"), texts(tags, R.id.itemSortTv));
        // Tapping a tag fills the second list with that tag's good lists; picking one closes the
        // panel and filters the listings down to the single ¥120.00 row.
        tags.getChildAt(0).performClick();
        RecyclerView goodLists = list.findViewById(R.id.recyclerViewCollection);
        waitUntil(() -> texts(goodLists, R.id.itemSortTv).equals(List.of("四象·青龙", "四象·白虎")));
        goodLists.getChildAt(0).performClick();
        assertEquals(View.GONE, list.findViewById(R.id.goodsSort).getVisibility());
        waitUntil(() -> texts(rows, R.id.mysale_price).equals(List.of("¥120.00")));

        // Loading more moves pageIndex to 1 but adds no row.
        loadMore(list.findViewById(R.id.refreshLayout), () -> list.pageIndex == 1);
        assertEquals(List.of("¥120.00"), texts(rows, R.id.mysale_price));
        // A new ¥99.00 listing is made through the API; the refresh returns to page 0, keeps the
        // chosen filter and shows it ahead of ¥120.00 in price order.
        api("saleorder/addMarketOrder", "user_good_id_no", "UG0001", "good_price", "99.00", "pay_pwd", "123456");
        refresh(list.findViewById(R.id.refreshLayout),
                () -> list.pageIndex == 0 && texts(rows, R.id.mysale_price).equals(List.of("¥99.00", "¥120.00")));
    }

    @Test
    public void buyingAListingCreatesAnOrderAndOpensThePayScreen() {
        login("13800138001");
        // Opening the list with SKU1001 shows only that SKU's one listing.
        GoodsListActivity list = goodsList("SKU1001");
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitUntil(() -> texts(rows, R.id.mysale_price).equals(List.of("¥120.00")));
        rows.getChildAt(0).performClick();
        MarketDetailsActivity details = open(list, MarketDetailsActivity.class);
        // The buy button's label appears once the details load, so it is the signal that the other
        // fields are filled.
        waitUntil(() -> text(details, R.id.detailsBuy).equals("立即购买"));
        assertEquals("四象·青龙", text(details, R.id.detailsName));
        assertEquals("#2/100", text(details, R.id.detailsCount));
        assertEquals("¥120.00", text(details, R.id.priceTv));
        click(details, R.id.addressCopy);
        // The copy button puts the address text shown on screen onto the clipboard.
        assertEquals(text(details, R.id.detailsAddress), clip());

        click(details, R.id.detailsBuy);
        waitUntil(details::isFinishing);
        String orderId = next(details, PayOrderActivity.class).getStringExtra("market_buy_order_id_no");
        // A new order reads status 0; paying sets it to 1 and cancelling sets it to 3, as the
        // later tests check.
        assertEquals("0", status(orderId));
        // the new order posts EventGoodRefresh, and the goods list reloads without the listing
        waitUntil(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void payingWithTheRightPasswordCompletesTheOrderAndMovesTheItem() {
        login("13800138001");
        String orderId = order("MO0001");
        PayOrderActivity pay = payScreen(orderId);
        assertEquals("四象·青龙", text(pay, R.id.item_order_name));
        assertEquals("#2/100", text(pay, R.id.count));
        assertEquals("¥120.00", text(pay, R.id.item_order_money));
        waitUntil(() -> text(pay, R.id.tips).startsWith("购买须知：\n\n藏品为虚拟数字商品"));
        // The countdown is two-digit minutes and seconds, and for a fresh order the minute reads
        // 03 or 04, for example 04:59.
        waitUntil(() -> text(pay, R.id.item_order_time).matches("0[34]:\\d\\d"));

        Dialog dialog = passwordDialog(pay);
        type(dialog, R.id.salePwdInputEt, "123456");
        pass(3000); // the pay step ignores taps for 3 s after the screen opens
        click(dialog, R.id.dialogPayed);
        waitUntil(pay::isFinishing);
        assertEquals("支付成功", toast());
        assertEquals("1", status(orderId));
        // After payment, UG0003 is among the buyer's goods of SKU1001 and the buyer's cash balance
        // reads 880.00.
        assertTrue(api("safe/getMyGoodList", "good_type", "0", "good_sku_id_no", "SKU1001").toString().contains("UG0003"));
        assertEquals("880.00", api("Payeasenet/getAccountCashInfo").getAsJsonObject().get("user_balance_cash").getAsString());
    }

    @Test
    public void wrongPasswordCountsDownAndNoPasswordLeadsToSettingOne() {
        login("13800138001");
        Dialog dialog = passwordDialog(payScreen(order("MO0001")));
        // The dialog shows the attempts left; one wrong password drops the count from 5 to 4 and
        // shows the backend's refusal in a toast.
        assertEquals("剩余5次", text(dialog, R.id.salePwdCount));
        type(dialog, R.id.salePwdInputEt, "111111");
        click(dialog, R.id.dialogPayed);
        waitUntil(() -> text(dialog, R.id.salePwdCount).equals("剩余4次"));
        assertEquals("密码错误", toast());
        click(dialog, R.id.dialogCancel);
        assertFalse(dialog.isShowing());

        // The second user has no safe password, so even this entry closes the dialog, asks for a
        // password to be set first and opens ConfirmCodeActivity.
        login("13900000002");
        PayOrderActivity newUser = payScreen(order("MO0002"));
        Dialog newDialog = passwordDialog(newUser);
        type(newDialog, R.id.salePwdInputEt, "123456");
        click(newDialog, R.id.dialogPayed);
        waitUntil(() -> !newDialog.isShowing());
        assertEquals("请先设置安全密码", toast());
        next(newUser, ConfirmCodeActivity.class);
    }

    @Test
    public void cancelAndTheCountdownEndCloseThePayScreen() {
        login("13800138001");
        String orderId = order("MO0001");
        PayOrderActivity pay = payScreen(orderId);
        click(pay, R.id.cancelOrder);
        waitUntil(pay::isFinishing);
        assertEquals("已取消订单", toast());
        // Cancelling finishes the pay screen and leaves the order at status 3.
        assertEquals("3", status(orderId));

        // A 10 s pay window makes the countdown show 00:0x. The screen stays open until 11 s pass,
        // one second past the window, and then finishes on its own.
        server.payWindowSeconds = 10;
        PayOrderActivity late = payScreen(order("MO0001"));
        waitUntil(() -> text(late, R.id.item_order_time).startsWith("00:0"));
        assertFalse(late.isFinishing());
        pass(11000);
        assertTrue(late.isFinishing());
    }

    /**
     * Builds GoodsListActivity with the given skuId extra; an empty string lists every SKU.
     */
    private static GoodsListActivity goodsList(String skuId) {
        return Robolectric.buildActivity(GoodsListActivity.class, new Intent().putExtra("skuId", skuId)).setup().get();
    }

    /**
     * Reads the order_status field from the backend rather than the screen, so it reflects what
     * the server stored.
     */
    private static String status(String orderId) {
        return api("Buypay/getBuyOrderInfo", "market_buy_order_id_no", orderId).getAsJsonObject().get("order_status").getAsString();
    }

    /**
     * Returns only once the price field starts with ¥, so callers can read the loaded order fields
     * with no further wait.
     */
    private static PayOrderActivity payScreen(String orderId) {
        Intent intent = new Intent().putExtra("market_buy_order_id_no", orderId);
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        waitUntil(() -> text(pay, R.id.item_order_money).startsWith("¥"));
        return pay;
    }

    /**
     * Taps confirm, waits until Ui.dialog reports a dialog, and returns that dialog for the
     * password to be typed in.
     */
    private static Dialog passwordDialog(PayOrderActivity pay) {
        click(pay, R.id.confirm);
        waitUntil(() -> dialog() != null);
        return dialog();
    }
}
