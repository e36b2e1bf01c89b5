package com.garlemex.market;

import static com.garlemex.market.Ui.click;
import static com.garlemex.market.Ui.dialog;
import static com.garlemex.market.Ui.next;
import static com.garlemex.market.Ui.row;
import static com.garlemex.market.Ui.rows;
import static com.garlemex.market.Ui.text;
import static com.garlemex.market.Ui.toast;
import static com.garlemex.market.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.garlemex.market.activity.BindBankCardActivity;
import com.garlemex.market.activity.CashOutActivity;
import com.garlemex.market.activity.MoreAccountActivity;
import com.garlemex.market.activity.MyAccountActivity;
import com.garlemex.market.activity.RechargeActivity;
import com.garlemex.market.activity.WebActivity;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import api.ApiCallback;
import app.util.ApiClient;

public class AccountTest extends AppTestBase {
    private static final String BASE = "http://api.shop.example/index.php/market/Payeasenet/";

    @Test
    public void rechargeConfirmedWithItsCodeRaisesTheBalanceAndShowsInTheLog() {
        login("13800138001");
        ActivityController<MyAccountActivity> screen = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity account = screen.get();
        waitUntil(() -> text(account, R.id.totalMoney).equals("1000.00"));
        assertEquals("冻结中：0.00", text(account, R.id.freezeTv));

        click(account, R.id.recharge);
        RechargeActivity recharge = next(account, RechargeActivity.class);
        waitUntil(() -> text(recharge, R.id.tips).startsWith("充值须知："));
        click(recharge, R.id.bankPayLin);
        type(recharge, R.id.rechargeEt, "50");
        click(recharge, R.id.buyNow);
        waitUntil(() -> dialog() != null);
        Dialog codeDialog = dialog();
        ((EditText) codeDialog.findViewById(R.id.codeEt)).setText(server.lastCode("13800138001"));
        codeDialog.findViewById(R.id.dialogOpen).performClick();
        waitUntil(() -> !codeDialog.isShowing());
        assertEquals("支付成功", toast());

        screen.pause().resume();
        waitUntil(() -> text(account, R.id.totalMoney).equals("1050.00") && rows(account) == 1);
        assertEquals("账户充值", row(account, 0, R.id.item_account_tv1));
        assertEquals("+50.00", row(account, 0, R.id.item_account_tv2));

        click(account, R.id.moreAccount);
        assertEquals(MoreAccountActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        click(account, R.id.details_back);
        assertTrue(account.isFinishing());
    }

    @Test
    public void rechargeRefusesNoPayTypeABadAmountAndAWrongCodeAndPaysOnTheWeb() {
        login("13800138001");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        click(recharge, R.id.buyNow);
        assertEquals("请选择支付方式", toast());
        click(recharge, R.id.bankPayLin);
        type(recharge, R.id.rechargeEt, "");
        click(recharge, R.id.buyNow);
        assertEquals("请输入正确的金额", toast());
        type(recharge, R.id.rechargeEt, "1.5");
        click(recharge, R.id.buyNow);
        assertEquals("请输入正确的金额", toast());

        type(recharge, R.id.rechargeEt, "50");
        click(recharge, R.id.buyNow);
        waitUntil(() -> dialog() != null);
        Dialog codeDialog = dialog();
        ((EditText) codeDialog.findViewById(R.id.codeEt)).setText("wrong");
        codeDialog.findViewById(R.id.dialogOpen).performClick();
        waitUntil(() -> "验证码错误".equals(toast()));
        assertTrue(codeDialog.isShowing());
        codeDialog.findViewById(R.id.dialogCancel).performClick();
        assertTrue(!codeDialog.isShowing());

        click(recharge, R.id.alipayLin);
        click(recharge, R.id.buyNow);
        waitUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        Intent web = shadowOf(recharge).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("/pay/"));
    }

    @Test
    public void cashOutLowersTheBalanceAndRefusesEmptyOrWrongAmounts() {
        login("13800138002");
        ActivityController<MyAccountActivity> screen = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity account = screen.get();
        waitUntil(() -> text(account, R.id.totalMoney).equals("200.00"));
        click(account, R.id.cashOut);
        CashOutActivity cashOut = next(account, CashOutActivity.class);
        waitUntil(() -> text(cashOut, R.id.AccountTv).equals("6225880000001234"));
        assertTrue(text(cashOut, R.id.tips).startsWith("提现须知：\n\n"));

        click(cashOut, R.id.confirm);
        assertEquals("请输入正确的提现金额", toast());
        type(cashOut, R.id.cashOutEt, "500");
        click(cashOut, R.id.confirm);
        waitUntil(() -> "余额不足".equals(toast()));
        type(cashOut, R.id.cashOutEt, "abc");
        click(cashOut, R.id.confirm);
        waitUntil(() -> "请输入正确的提现金额".equals(toast()));
        assertTrue(!cashOut.isFinishing());

        type(cashOut, R.id.cashOutEt, "50");
        click(cashOut, R.id.confirm);
        waitUntil(cashOut::isFinishing);
        assertEquals("提现申请已提交", toast());
        screen.pause().resume();
        waitUntil(() -> text(account, R.id.totalMoney).equals("150.00") && rows(account) == 1);
        assertEquals("-50.00", row(account, 0, R.id.item_account_tv2));
    }

    @Test
    public void cashOutWithoutACardSendsTheUserToBindOne() {
        login("13800138001");
        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        waitUntil(cashOut::isFinishing);
        assertEquals("请先绑定银行卡", toast());
        assertEquals(BindBankCardActivity.class.getName(), shadowOf(cashOut).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountLogsRefreshLoadTheNextPageAndFilterByType() throws Exception {
        String token = login("13800138002").user_token;
        for (int i = 0; i < 11; i++) {
            call(token, "addCashOut", "cash_out_cash", "1");
        }
        String order = call(token, "addPayeasenetOrder", "order_price", "5").get("user_cash_payeasenet_order_id_no").getAsString();
        String url = call(token, "payPayeasenetOrder", "user_cash_payeasenet_order_id_no", order, "pay_type", "2").get("pay_url").getAsString();
        new URL(url).openStream().close();

        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        MoreAccountActivity more = Robolectric.buildActivity(MoreAccountActivity.class).setup().get();
        for (android.app.Activity log : new android.app.Activity[]{account, more}) {
            waitUntil(() -> rows(log) == 10);
            assertEquals("账户充值", row(log, 0, R.id.item_account_tv1));
            SmartRefreshLayout refresh = log.findViewById(R.id.refreshLayout);
            refresh.autoLoadMore();
            waitUntil(() -> rows(log) == 12);
            pass(2000);
            refresh.autoRefresh();
            pass(2000);
            waitUntil(() -> rows(log) == 10);
        }

        String[] options = {"收入", "支出", "全部"};
        int[] ids = {R.id.dialog_tv0, R.id.dialog_tv1, R.id.dialog_tv2};
        String[] firstRows = {"账户充值", "余额提现", "账户充值"};
        int[] counts = {1, 10, 10};
        for (int i = 0; i < 3; i++) {
            click(more, R.id.screenTv);
            Dialog filter = dialog();
            assertNotNull(filter);
            assertEquals(options[i], text(filter.getWindow().getDecorView(), ids[i]));
            filter.findViewById(ids[i]).performClick();
            int count = counts[i];
            waitUntil(() -> rows(more) == count);
            assertTrue(!filter.isShowing());
            assertEquals(firstRows[i], row(more, 0, R.id.item_account_tv1));
        }
    }

    /** Posts one Payeasenet call through the app's client and returns the reply's data. */
    private static JsonObject call(String token, String action, String... params) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_token", token);
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        AtomicReference<JsonObject> reply = new AtomicReference<>();
        ApiClient.postSignedRequest(map, new ApiCallback<JsonObject>(RuntimeEnvironment.getApplication(), JsonObject.class, false, false, false) {
            @Override
            public void onSuccess(JsonObject bean) {
                reply.set(bean.getAsJsonObject("data"));
            }
        }, BASE + action);
        waitUntil(() -> reply.get() != null);
        return reply.get();
    }
}
