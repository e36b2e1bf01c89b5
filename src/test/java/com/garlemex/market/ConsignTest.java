/*
 * Walks the consign flow from end to end. SelectSaleAllActivity lists owned goods,
 * SelectSaleActivity lists the copies of one SKU, a pay password dialog guards the consign action,
 * and AddToMarketActivity takes the price. The outcome is checked through api() against the sale
 * listing rather than on screen.
 */
package com.garlemex.market;

import static com.garlemex.market.Ui.click;
import static com.garlemex.market.Ui.dialog;
import static com.garlemex.market.Ui.loadMore;
import static com.garlemex.market.Ui.open;
import static com.garlemex.market.Ui.refresh;
import static com.garlemex.market.Ui.row;
import static com.garlemex.market.Ui.text;
import static com.garlemex.market.Ui.toast;
import static com.garlemex.market.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.garlemex.market.activity.AddToMarketActivity;
import com.garlemex.market.activity.SelectSaleActivity;
import com.garlemex.market.activity.SelectSaleAllActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Pick an owned copy, pass the pay password, set a price and list it. */
public class ConsignTest extends AppTestBase {
    /**
     * Helper for the pay password dialog; the test reuses one dialog instance across several
     * tries.
     */
    private static void enter(Dialog dialog, String password) {
        type(dialog, R.id.salePwdInputEt, password);
        click(dialog, R.id.dialogPayed);
    }

    @Test
    public void consigningListsTheItemWithTheFeesShown() {
        login("13800138001");
        SelectSaleAllActivity all = Robolectric.buildActivity(SelectSaleAllActivity.class).setup().get();
        waitUntil(() -> all.items.size() == 2);
        loadMore(all.findViewById(R.id.refreshLayout), () -> all.page == 1);
        refresh(all.findViewById(R.id.refreshLayout), () -> all.page == 0 && all.items.size() == 2);
        row(all.findViewById(R.id.recyclerView), 0).performClick();
        SelectSaleActivity select = open(all, SelectSaleActivity.class);
        // The tapped row passes its SKU to SelectSaleActivity in the good_sku_id_no extra.
        assertEquals("SKU1001", select.getIntent().getStringExtra("good_sku_id_no"));

        waitUntil(() -> select.items.size() == 1);
        loadMore(select.findViewById(R.id.refreshLayout), () -> select.page == 1);
        refresh(select.findViewById(R.id.refreshLayout), () -> select.page == 0 && select.items.size() == 1);
        assertEquals("寄售", text(row(select.findViewById(R.id.recyclerView), 0), R.id.item_mysale_down));
        click(row(select.findViewById(R.id.recyclerView), 0), R.id.item_mysale_down);
        waitUntil(() -> dialog() != null);
        Dialog password = dialog();
        // Five tries are allowed at first. A five-digit entry is refused locally without using a
        // try, while a wrong six-digit entry uses one and leaves four.
        assertEquals("剩余5次", text(password, R.id.salePwdCount));
        enter(password, "12345");
        assertEquals("请先输入6位安全密码", toast());
        enter(password, "111111");
        waitUntil(() -> "剩余4次".equals(text(password, R.id.salePwdCount)));
        assertEquals("密码错误", toast());
        assertTrue(password.isShowing());
        enter(password, "123456");
        waitUntil(() -> !password.isShowing());

        AddToMarketActivity add = open(select, AddToMarketActivity.class);
        waitUntil(() -> text(add, R.id.serviceTv1).equals("平台服务费（2.5%）"));
        assertEquals("四象·青龙", text(add, R.id.item_order_name));
        // An empty price is refused. 150000 gets through the confirm dialog and is refused only
        // after dialogOk, as being over the 100000 limit.
        click(add, R.id.confirm);
        assertEquals("请输入寄售金额", toast());
        type(add, R.id.moneyEt, "150000");
        click(add, R.id.confirm);
        click(dialog(), R.id.dialogOk);
        assertEquals("请输入小于100000元金额", toast());
        // Fees for a price of 150: 2.5% gives 3.75, the second fee shown is 7.50, and the seller
        // receives 150 - 3.75 - 7.50 = 138.75.
        type(add, R.id.moneyEt, "150");
        assertEquals("-¥3.75", text(add, R.id.serviceTvMoney1));
        assertEquals("-¥7.50", text(add, R.id.serviceTvMoney2));
        assertEquals("¥138.75", text(add, R.id.getMoney));
        click(add, R.id.confirm);
        Dialog confirm = dialog();
        assertEquals("您确认以¥150寄售藏品吗？", text(confirm, R.id.confirmTips));
        click(confirm, R.id.dialogOk);
        waitUntil(add::isFinishing);
        assertEquals("已成功寄售", toast());

        // The new sale listing for SKU1001 is read back with sort_type 0, and its price and copy
        // label must match what was consigned.
        JsonObject listing = api("saleorder/getSaleingList", "good_sku_id_no", "SKU1001", "sort_type", "0").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("150.00", listing.get("good_price").getAsString());
        assertEquals("#1/100", listing.get("good_sku_count_show").getAsString());
    }
}
