/*
 * Robolectric tests of the money screens. Each test logs in one of two phones and drives
 * MyAccountActivity, RechargeActivity, CashOutActivity or MoreAccountActivity through the Ui
 * helpers, and AppTestBase's api() sets up server state directly. The expected balances start from
 * the server's data: 1000.00 for 13800138001 and 200.00 for 13800138002. After each action the
 * tests pause and resume the account screen, then wait for the new balance and log row to appear.
 */
package com.garlemex.market;

import static com.garlemex.market.Ui.click;
import static com.garlemex.market.Ui.dialog;
import static com.garlemex.market.Ui.loadMore;
import static com.garlemex.market.Ui.next;
import static com.garlemex.market.Ui.open;
import static com.garlemex.market.Ui.refresh;
import static com.garlemex.market.Ui.row;
import static com.garlemex.market.Ui.rows;
import static com.garlemex.market.Ui.text;
import static com.garlemex.market.Ui.toast;
import static com.garlemex.market.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.garlemex.market.activity.BindBankCardActivity;
import com.garlemex.market.activity.CashOutActivity;
import com.garlemex.market.activity.MoreAccountActivity;
import com.garlemex.market.activity.MyAccountActivity;
import com.garlemex.market.activity.RechargeActivity;
import com.garlemex.market.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URL;

/** Balance and its log, recharge, cash out. */
public class AccountTest extends AppTestBase {
    /**
     * Reads the given id's text from row 0 of the list the activity holds at R.id.recyclerView.
     */
    private static String logRow(Activity log, int id) {
        return text(row(log.findViewById(R.id.recyclerView), 0), id);
    }

    @Test
    public void rechargeConfirmedWithItsCodeRaisesTheBalanceAndShowsInTheLog() {
        login("13800138001");
        ActivityController<MyAccountActivity> screen = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity account = screen.get();
        // The balance arrives by request after setup(), so the test waits for it rather than
        // reading it at once.
        waitUntil(() -> text(account, R.id.totalMoney).equals("1000.00"));
        assertEquals("冻结中：0.00", text(account, R.id.freezeTv));

        click(account, R.id.recharge);
        RechargeActivity recharge = open(account, RechargeActivity.class);
        waitUntil(() -> text(recharge, R.id.tips).startsWith("充值须知："));
        // A pay type must be chosen before buyNow. bankPayLin leads to the SMS code dialog, while
        // alipayLin in the next test leads to a web page.
        click(recharge, R.id.bankPayLin);
        type(recharge, R.id.rechargeEt, "50");
        click(recharge, R.id.buyNow);
        waitUntil(() -> dialog() != null);
        Dialog codeDialog = dialog();
        // The code is read back from the server for this phone, so the entry matches the code the
        // app requested.
        type(codeDialog, R.id.codeEt, server.lastCode("13800138001"));
        click(codeDialog, R.id.dialogOpen);
        waitUntil(() -> !codeDialog.isShowing());
        assertEquals("支付成功", toast());

        // The test relies on this resume to reload the screen. The expected 1050.00 is 1000.00
        // plus the 50 recharged, and there is exactly one log row.
        screen.pause().resume();
        waitUntil(() -> text(account, R.id.totalMoney).equals("1050.00") && rows(account) == 1);
        assertEquals("账户充值", logRow(account, R.id.item_account_tv1));
        assertEquals("+50.00", logRow(account, R.id.item_account_tv2));
        click(account, R.id.moreAccount);
        next(account, MoreAccountActivity.class);
    }

    @Test
    public void rechargeRefusesNoPayTypeABadAmountAndAWrongCodeAndPaysOnTheWeb() {
        login("13800138001");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        click(recharge, R.id.buyNow);
        assertEquals("请选择支付方式", toast());
        click(recharge, R.id.bankPayLin);
        // Both an empty amount and 1.5 are refused with the same toast before any code dialog
        // opens.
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
        type(codeDialog, R.id.codeEt, "wrong");
        click(codeDialog, R.id.dialogOpen);
        // A wrong code is refused only after the reply arrives, and the dialog stays open; only
        // dialogCancel closes it.
        waitUntil(() -> "验证码错误".equals(toast()));
        assertTrue(codeDialog.isShowing());
        click(codeDialog, R.id.dialogCancel);
        assertFalse(codeDialog.isShowing());

        click(recharge, R.id.alipayLin);
        click(recharge, R.id.buyNow);
        // The web pay URL comes back from a request, so the test waits for a started activity
        // before taking it.
        waitUntil(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        WebActivity web = open(recharge, WebActivity.class);
        assertTrue(web.getIntent().getStringExtra("url").contains("/pay/"));
        assertFalse("the pay page stays open", web.isFinishing());
    }

    @Test
    public void cashOutLowersTheBalanceAndRefusesEmptyOrWrongAmounts() {
        login("13800138002");
        ActivityController<MyAccountActivity> screen = Robolectric.buildActivity(MyAccountActivity.class).setup();
        MyAccountActivity account = screen.get();
        waitUntil(() -> text(account, R.id.totalMoney).equals("200.00"));
        click(account, R.id.cashOut);
        CashOutActivity cashOut = open(account, CashOutActivity.class);
        // The card number of 13800138002 is loaded by request, so its appearance shows that the
        // screen is ready.
        waitUntil(() -> text(cashOut, R.id.AccountTv).equals("6225880000001234"));
        assertTrue(text(cashOut, R.id.tips).startsWith("提现须知：\n\n"));

        click(cashOut, R.id.confirm);
        assertEquals("请输入正确的提现金额", toast());
        // 500 is more than the 200.00 balance, and its refusal arrives asynchronously. abc is then
        // refused with the amount toast, and neither attempt closes the screen.
        type(cashOut, R.id.cashOutEt, "500");
        click(cashOut, R.id.confirm);
        waitUntil(() -> "余额不足".equals(toast()));
        type(cashOut, R.id.cashOutEt, "abc");
        click(cashOut, R.id.confirm);
        waitUntil(() -> "请输入正确的提现金额".equals(toast()));
        assertFalse(cashOut.isFinishing());

        // A valid 50 closes the screen. After resume the balance is 200.00 - 50 = 150.00 and the
        // single log row shows -50.00.
        type(cashOut, R.id.cashOutEt, "50");
        click(cashOut, R.id.confirm);
        waitUntil(cashOut::isFinishing);
        assertEquals("提现申请已提交", toast());
        screen.pause().resume();
        waitUntil(() -> text(account, R.id.totalMoney).equals("150.00") && rows(account) == 1);
        assertEquals("-50.00", logRow(account, R.id.item_account_tv2));
    }

    @Test
    public void cashOutWithoutACardSendsTheUserToBindOne() {
        login("13800138001");
        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        // 13800138001 has no bound card, so the screen finishes itself as soon as it opens and
        // starts BindBankCardActivity.
        waitUntil(cashOut::isFinishing);
        assertEquals("请先绑定银行卡", toast());
        next(cashOut, BindBankCardActivity.class);
    }

    @Test
    public void accountLogsRefreshLoadTheNextPageAndFilterByType() throws Exception {
        login("13800138002");
        // Eleven cash-outs of 1 plus one recharge of 5 make twelve log entries. The first load
        // shows ten rows, loadMore must reach 12, and refresh drops back to 10.
        for (int i = 0; i < 11; i++) {
            api("Payeasenet/addCashOut", "cash_out_cash", "1");
        }
        // The order is created and then paid with pay_type 2, which returns a pay_url instead of
        // settling at once.
        String order = api("Payeasenet/addPayeasenetOrder", "order_price", "5").getAsJsonObject().get("user_cash_payeasenet_order_id_no").getAsString();
        String url = api("Payeasenet/payPayeasenetOrder", "user_cash_payeasenet_order_id_no", order, "pay_type", "2")
                .getAsJsonObject().get("pay_url").getAsString();
        new URL(url).openStream().close(); // the web payment completes when its page is opened

        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        MoreAccountActivity more = Robolectric.buildActivity(MoreAccountActivity.class).setup().get();
        // Both screens list the same log and must page the same way. The recharge, made after the
        // cash-outs, is expected in row 0.
        for (Activity log : new Activity[]{account, more}) {
            waitUntil(() -> rows(log) == 10);
            assertEquals("账户充值", logRow(log, R.id.item_account_tv1));
            loadMore(log.findViewById(R.id.refreshLayout), () -> rows(log) == 12);
            refresh(log.findViewById(R.id.refreshLayout), () -> rows(log) == 10);
        }

        String[] options = {"收入", "支出", "全部"};
        int[] ids = {R.id.dialog_tv0, R.id.dialog_tv1, R.id.dialog_tv2};
        String[] firstRows = {"账户充值", "余额提现", "账户充值"};
        // For each filter option: income shows only the one recharge, expense shows the first page
        // of ten cash-outs, and all shows ten rows again with the recharge first.
        int[] counts = {1, 10, 10};
        for (int i = 0; i < 3; i++) {
            click(more, R.id.screenTv);
            Dialog filter = dialog();
            assertEquals(options[i], text(filter, ids[i]));
            click(filter, ids[i]);
            // Copied into an effectively final local variable so that the lambda can capture it.
            int count = counts[i];
            waitUntil(() -> rows(more) == count);
            assertFalse(filter.isShowing());
            assertEquals(firstRows[i], logRow(more, R.id.item_account_tv1));
        }
    }
}
