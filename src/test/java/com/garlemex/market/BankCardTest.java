/*
 * Robolectric tests of card binding. MySettingActivity reports the card status,
 * BindBankCardActivity collects bank, number, phone and SMS code, BankListActivity supplies the
 * bank through an activity result, and BindBankCardInfoActivity unbinds the card. Each next screen
 * is built by hand from the intent the previous screen started, and pickBank replays the result
 * handoff. 13800138001 starts without a card and 13800138002 with one, so the status text flips as
 * the tests bind and unbind.
 */
package com.garlemex.market;

import static com.garlemex.market.Ui.click;
import static com.garlemex.market.Ui.dialog;
import static com.garlemex.market.Ui.open;
import static com.garlemex.market.Ui.refresh;
import static com.garlemex.market.Ui.row;
import static com.garlemex.market.Ui.rows;
import static com.garlemex.market.Ui.text;
import static com.garlemex.market.Ui.toast;
import static com.garlemex.market.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.garlemex.market.activity.BankListActivity;
import com.garlemex.market.activity.BindBankCardActivity;
import com.garlemex.market.activity.BindBankCardInfoActivity;
import com.garlemex.market.activity.CashOutActivity;
import com.garlemex.market.activity.MySettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Bind a card (bank list, SMS code), see it and unbind it. */
public class BankCardTest extends AppTestBase {
    /** Taps the bank name, lets BankListActivity pick row {@code position} and hands its result back. */
    private static void pickBank(BindBankCardActivity bind, int position) {
        click(bind, R.id.bankName);
        // The bank list is built from the very intent that bind started, so its result can be
        // matched back to that request.
        Intent request = shadowOf(bind).getNextStartedActivityForResult().intent;
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class, request).setup().get();
        // The list loads five banks by request. Row order decides which bank each position picks;
        // position 4 gives the bank asserted in the first test.
        waitUntil(() -> rows(banks) == 5);
        row(banks.findViewById(R.id.recyclerView), position).performClick();
        assertTrue(banks.isFinishing());
        // Passes the list's result code and intent to bind's onActivityResult, as a real return
        // from the list would.
        shadowOf(bind).receiveResult(request, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
    }

    @Test
    public void bindingACardShowsItInSettingsAndCashOut() {
        login("13800138001");
        ActivityController<MySettingActivity> screen = Robolectric.buildActivity(MySettingActivity.class).setup();
        MySettingActivity settings = screen.get();
        waitUntil(() -> text(settings, R.id.bankCardStatus).equals("未设置"));
        click(settings, R.id.bankCardLin);
        BindBankCardActivity bind = open(settings, BindBankCardActivity.class);

        pickBank(bind, 4);
        assertEquals("招商银行", text(bind, R.id.bankName));
        type(bind, R.id.bankCard, "6222020000005678");
        type(bind, R.id.bankPhone, "13800138001");
        pass(3000); // these buttons ignore a tap within 3 s of the screen opening or of the previous tap
        click(bind, R.id.send_valid);
        waitUntil(() -> "验证码已发送".equals(toast()));
        // After the code is sent, send_valid is disabled, so a second send cannot follow straight
        // away.
        assertFalse(bind.findViewById(R.id.send_valid).isEnabled());
        type(bind, R.id.code, server.lastCode("13800138001"));
        pass(3000);
        click(bind, R.id.confirm);
        waitUntil(bind::isFinishing);
        assertEquals("绑定成功", toast());

        // After resume, settings reloads and shows the card as bound. A fresh CashOutActivity then
        // shows the new card number.
        screen.pause().resume();
        waitUntil(() -> text(settings, R.id.bankCardStatus).equals("已绑定"));
        CashOutActivity cashOut = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        waitUntil(() -> text(cashOut, R.id.AccountTv).equals("6222020000005678"));
    }

    @Test
    public void bindRefusesMissingFieldsAndAWrongCode() {
        login("13800138001");
        BindBankCardActivity bind = Robolectric.buildActivity(BindBankCardActivity.class).setup().get();
        // Missing fields are refused in order (bank name, card number, phone), each with its own
        // toast and before any request.
        click(bind, R.id.send_valid);
        assertEquals("请选择银行名称", toast());
        pickBank(bind, 0);
        click(bind, R.id.send_valid);
        assertEquals("请输入银行卡号", toast());
        type(bind, R.id.bankCard, "6222020000005678");
        click(bind, R.id.send_valid);
        assertEquals("请输入银行预留手机号", toast());
        type(bind, R.id.bankPhone, "13800138001");
        pass(3000);
        click(bind, R.id.send_valid);
        waitUntil(() -> "验证码已发送".equals(toast()));

        // Confirm is checked the same way: an empty code is refused at once, a wrong code only
        // after the reply arrives, and the screen stays open.
        pass(3000);
        click(bind, R.id.confirm);
        assertEquals("请填写验证码", toast());
        type(bind, R.id.code, "wrong");
        pass(3000);
        click(bind, R.id.confirm);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void bankListFiltersByNameRefreshesWithoutDoublingAndReturnsTheShownBank() {
        login("13800138001");
        BankListActivity banks = Robolectric.buildActivity(BankListActivity.class).setup().get();
        waitUntil(() -> rows(banks) == 5);
        assertEquals("中国工商银行", text(row(banks.findViewById(R.id.recyclerView), 0), R.id.item_bank));
        // Refreshes with an always-true condition and then requires the count to still be five, so
        // the refresh must replace the list rather than append to it.
        refresh(banks.findViewById(R.id.refreshLayout), () -> true);
        assertEquals(5, rows(banks));

        // Typing in searchBank cuts the list to one row. The returned name and code must come from
        // that filtered row, not from position 0 of the full list.
        type(banks, R.id.searchBank, "建设");
        assertEquals(1, rows(banks));
        row(banks.findViewById(R.id.recyclerView), 0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(banks).getResultCode());
        assertEquals("中国建设银行", shadowOf(banks).getResultIntent().getStringExtra("bankname"));
        assertEquals("CCB", shadowOf(banks).getResultIntent().getStringExtra("bankcode"));
    }

    @Test
    public void boundCardIsShownAndUnbindsAfterItsConfirmDialog() {
        login("13800138002");
        ActivityController<MySettingActivity> screen = Robolectric.buildActivity(MySettingActivity.class).setup();
        MySettingActivity settings = screen.get();
        waitUntil(() -> text(settings, R.id.bankCardStatus).equals("已绑定"));
        click(settings, R.id.bankCardLin);
        BindBankCardInfoActivity info = open(settings, BindBankCardInfoActivity.class);
        waitUntil(() -> text(info, R.id.cardInfoNo).equals("6225880000001234"));
        assertEquals("招商银行", text(info, R.id.cardInfoBank));

        // The first rebind tap is cancelled and leaves no dialog. Only the second tap, confirmed
        // with dialogOk, unbinds the card and finishes the info screen.
        click(info, R.id.rebind);
        click(dialog(), R.id.dialogCancel);
        assertNull(dialog());
        click(info, R.id.rebind);
        click(dialog(), R.id.dialogOk);
        waitUntil(info::isFinishing);
        assertEquals("解绑成功", toast());
        screen.pause().resume();
        waitUntil(() -> text(settings, R.id.bankCardStatus).equals("未设置"));
    }
}
