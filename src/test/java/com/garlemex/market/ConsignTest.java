package com.garlemex.market;

import static com.garlemex.market.ScreenHelpers.api;
import static com.garlemex.market.ScreenHelpers.loadMoreThenRefresh;
import static com.garlemex.market.ScreenHelpers.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.AddToMarketActivity;
import com.garlemex.market.activity.SelectSaleActivity;
import com.garlemex.market.activity.SelectSaleAllActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ConsignTest extends AppTestBase {
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void enter(Dialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.salePwdInputEt)).setText(password);
        dialog.findViewById(R.id.dialogPayed).performClick();
    }

    @Test
    public void consigningListsTheItemWithTheFeesShown() {
        login("13800138001");
        SelectSaleAllActivity all = Robolectric.buildActivity(SelectSaleAllActivity.class).setup().get();
        waitUntil(() -> all.items.size() == 2);
        loadMoreThenRefresh(all.findViewById(R.id.refreshLayout), () -> all.page == 1, () -> all.page == 0 && all.items.size() == 2);
        row((RecyclerView) all.findViewById(R.id.recyclerView), 0).performClick();
        Intent copies = shadowOf(all).getNextStartedActivity();
        assertEquals("SKU1001", copies.getStringExtra("good_sku_id_no"));

        SelectSaleActivity select = Robolectric.buildActivity(SelectSaleActivity.class, copies).setup().get();
        waitUntil(() -> select.items.size() == 1);
        loadMoreThenRefresh(select.findViewById(R.id.refreshLayout), () -> select.page == 1, () -> select.page == 0 && select.items.size() == 1);
        TextView consign = row((RecyclerView) select.findViewById(R.id.recyclerView), 0).findViewById(R.id.item_mysale_down);
        assertEquals("寄售", consign.getText().toString());
        consign.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog password = ShadowDialog.getLatestDialog();
        TextView tries = password.findViewById(R.id.salePwdCount);
        assertEquals("剩余5次", tries.getText().toString());
        enter(password, "12345");
        assertEquals("请先输入6位安全密码", ShadowToast.getTextOfLatestToast());
        enter(password, "111111");
        waitUntil(() -> "剩余4次".equals(tries.getText().toString()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(password.isShowing());
        enter(password, "123456");
        waitUntil(() -> !password.isShowing());
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(AddToMarketActivity.class.getName(), next.getComponent().getClassName());

        AddToMarketActivity add = Robolectric.buildActivity(AddToMarketActivity.class, next).setup().get();
        waitUntil(() -> text(add, R.id.serviceTv1).equals("平台服务费（2.5%）"));
        assertEquals("四象·青龙", text(add, R.id.item_order_name));
        add.findViewById(R.id.confirm).performClick();
        assertEquals("请输入寄售金额", ShadowToast.getTextOfLatestToast());
        EditText price = add.findViewById(R.id.moneyEt);
        price.setText("150000");
        add.findViewById(R.id.confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOk).performClick();
        assertEquals("请输入小于100000元金额", ShadowToast.getTextOfLatestToast());
        price.setText("150");
        assertEquals("-¥3.75", text(add, R.id.serviceTvMoney1));
        assertEquals("-¥7.50", text(add, R.id.serviceTvMoney2));
        assertEquals("¥138.75", text(add, R.id.getMoney));
        add.findViewById(R.id.confirm).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确认以¥150寄售藏品吗？", ((TextView) confirm.findViewById(R.id.confirmTips)).getText().toString());
        confirm.findViewById(R.id.dialogOk).performClick();
        waitUntil(add::isFinishing);
        assertEquals("已成功寄售", ShadowToast.getTextOfLatestToast());

        // On the market at that price; once bought, the seller gets the price less the fees shown.
        JsonElement listing = api("saleorder/getSaleingList", "good_sku_id_no", "SKU1001", "sort_type", "0").getAsJsonArray().get(0);
        assertEquals("150.00", listing.getAsJsonObject().get("good_price").getAsString());
        assertEquals("#1/100", listing.getAsJsonObject().get("good_sku_count_show").getAsString());
        login("13800138002");
        String order = api("buyorder/addBuyOrder", "market_order_id_no", listing.getAsJsonObject().get("market_order_id_no").getAsString())
                .getAsJsonObject().get("market_buy_order_id_no").getAsString();
        api("Buypay/payBuyOrder", "market_buy_order_id_no", order, "pay_pwd", "654321");
        login("13800138001");
        assertEquals("1138.75", api("Payeasenet/getAccountCashInfo").getAsJsonObject().get("user_balance_cash").getAsString());
    }
}
