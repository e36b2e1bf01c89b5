/*
 * Runs the settings screen, the pay-password screen, feedback and each screen's back button under
 * Robolectric, against the test server that AppTestBase holds as `server`. Screens are built
 * directly or opened from the intent that a tap started (Ui.open and Ui.next), and taps go through
 * the Ui helpers. Results are checked on both sides: the screen's texts, toasts and finishing
 * state, and the server's feedback list, last SMS code and API replies. Replies reach the screens
 * asynchronously, so waitUntil polls for them before anything that depends on them is checked.
 */
package com.garlemex.market;

import static com.garlemex.market.Ui.click;
import static com.garlemex.market.Ui.next;
import static com.garlemex.market.Ui.open;
import static com.garlemex.market.Ui.text;
import static com.garlemex.market.Ui.toast;
import static com.garlemex.market.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlemex.market.activity.AboutUsActivity;
import com.garlemex.market.activity.AllCollectionActivity;
import com.garlemex.market.activity.BankListActivity;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.BindBankCardActivity;
import com.garlemex.market.activity.BindBankCardInfoActivity;
import com.garlemex.market.activity.CashOutActivity;
import com.garlemex.market.activity.ComposeActivity;
import com.garlemex.market.activity.ConfirmCodeActivity;
import com.garlemex.market.activity.IdVerifyActivity;
import com.garlemex.market.activity.MoreAccountActivity;
import com.garlemex.market.activity.MyAccountActivity;
import com.garlemex.market.activity.MyActivity;
import com.garlemex.market.activity.MyInfoActivity;
import com.garlemex.market.activity.MySettingActivity;
import com.garlemex.market.activity.RechargeActivity;
import com.garlemex.market.activity.SuggestActivity;
import com.garlemex.market.activity.ToServiceActivity;
import com.garlemex.market.activity.YongHuXieYiActivity;
import com.garlemex.market.bean.MyInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Settings rows, pay password, logout, feedback; and every screen's back button. */
public class SettingsTest extends AppTestBase {
    @Test
    public void everySettingsRowOpensItsScreenAndLogoutForgetsTheUser() {
        // The checks below expect this account to be verified, to have a pay password but no bank
        // card, and to be named 藏家阿青.
        login("13800138001");
        MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The second fragment is the one whose view holds verifyTv and the myTv4 row that leads to
        // settings.
        View mine = main.fragments.get(1).getView();
        // The verification status only appears once the profile reply has arrived, so it is polled
        // rather than read right after setup.
        waitUntil(() -> text(mine, R.id.verifyTv).equals("已认证"));
        click(mine, R.id.myTv4);
        // open checks that the tap started MySettingActivity and builds that screen with the same
        // intent.
        MySettingActivity settings = open(main, MySettingActivity.class);
        // The pay-password status also comes from a reply, so it is polled; the bank-card status
        // is read directly after that wait.
        waitUntil(() -> text(settings, R.id.confirmCodeStatus).equals("已设置"));
        assertEquals("未设置", text(settings, R.id.bankCardStatus));
        assertTrue(text(settings, R.id.versionTv).startsWith("V"));
        assertEquals("用户协议", ((TextView) ((ViewGroup) settings.findViewById(R.id.userLin)).getChildAt(0)).getText().toString());

        // rows and screens are paired by index. userLin and policyLin both open
        // YongHuXieYiActivity and differ only in the "type" extra checked below.
        int[] rows = {R.id.accountLin, R.id.userLin, R.id.policyLin, R.id.suggestLin, R.id.aboutUsLin,
                R.id.toServiceLin, R.id.confirmCodeLin, R.id.bankCardLin};
        Class<?>[] screens = {MyInfoActivity.class, YongHuXieYiActivity.class, YongHuXieYiActivity.class,
                SuggestActivity.class, AboutUsActivity.class, ToServiceActivity.class, ConfirmCodeActivity.class,
                BindBankCardActivity.class};
        Intent[] opened = new Intent[rows.length];
        for (int i = 0; i < rows.length; i++) {
            click(settings, rows[i]);
            // Reading the started intent right after each tap keeps each intent paired with the
            // row that started it.
            opened[i] = next(settings, screens[i]);
        }
        // The account row passes the loaded profile to MyInfoActivity as a serializable extra.
        assertEquals("藏家阿青", ((MyInfoBean) opened[0].getSerializableExtra("MyInfoBean")).data.user_name);
        assertEquals("1", opened[1].getStringExtra("type"));
        assertEquals("2", opened[2].getStringExtra("type"));

        click(settings, R.id.logout);
        // Logout clears the stored token, finishes the settings screen and starts MyActivity
        // again.
        assertNull(BaseApplication.getUserInfo(settings).user_token);
        assertTrue(settings.isFinishing());
        next(settings, MyActivity.class);
    }

    @Test
    public void everyBackButtonClosesItsScreen() {
        login("13800138002");
        Class<?>[] screens = {MyAccountActivity.class, MoreAccountActivity.class, RechargeActivity.class,
                CashOutActivity.class, BankListActivity.class, BindBankCardActivity.class,
                BindBankCardInfoActivity.class, ConfirmCodeActivity.class, IdVerifyActivity.class,
                MyInfoActivity.class, MySettingActivity.class, SuggestActivity.class, AboutUsActivity.class,
                ToServiceActivity.class, AllCollectionActivity.class, ComposeActivity.class};
        for (Class<?> screen : screens) {
            // Each screen is built with no intent extras, so each one must set up without the
            // extras its caller would pass.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            click(activity, R.id.details_back);
            // The class name is the failure message, so it names the screen whose back button did
            // not close it.
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void aNewPayPasswordIsSavedOnlyWhenBothEntriesAndTheCodeMatch() {
        login("13800138001");
        ConfirmCodeActivity confirm = Robolectric.buildActivity(ConfirmCodeActivity.class).setup().get();
        pass(3000); // these buttons ignore a tap within 3 s of the screen opening or of the previous tap
        click(confirm, R.id.send_valid);
        // The toast only appears once the server has replied, and by then the server has recorded
        // the code that is read at the last try.
        waitUntil(() -> "验证码已发送".equals(toast()));

        // Each try is {first entry, second entry, code, expected toast}, and all tries run in
        // order on the same screen. "12345" is one digit short, the second try leaves the
        // confirmation empty, the third has mismatched entries, and the fourth has a wrong code.
        // Only the last one, with the code the server actually sent, is saved.
        String[][] tries = {{"12345", "", "", "请输入6位安全密码"}, {"111111", "", "", "请确认6位安全密码"},
                {"111111", "222222", "", "两次输入的安全密码不一致"}, {"111111", "111111", "wrong", "验证码错误"},
                {"111111", "111111", server.lastCode("13800138001"), "设置成功"}};
        for (String[] t : tries) {
            type(confirm, R.id.confirmCodeEt, t[0]);
            type(confirm, R.id.confirmCodeEt2, t[1]);
            type(confirm, R.id.code, t[2]);
            // The confirm button has the same 3 s guard, so each try first lets that time pass.
            pass(3000);
            click(confirm, R.id.confirm);
            // toast() gives only the latest toast. Consecutive expected messages all differ, so an
            // earlier try's toast can never satisfy this wait.
            waitUntil(() -> t[3].equals(toast()));
        }
        // A successful save closes the screen.
        assertTrue(confirm.isFinishing());
        // The server answers is_pass "1" only when the given password matches the stored one,
        // which proves "111111" was saved.
        assertEquals("1", api("safe/checkPayPwd", "pay_pwd", "111111").getAsJsonObject().get("is_pass").getAsString());
    }

    @Test
    public void feedbackIsReceivedAndAnEmptyOneIsNot() {
        login("13800138001");
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        type(suggest, R.id.suggestEt, "希望增加夜间模式");
        click(suggest, R.id.suggestSubmit);
        // The thank-you toast and the finishing state are checked right after the tap, without
        // waiting for the reply. The server side is therefore polled separately.
        assertEquals("感谢您的意见", toast());
        assertTrue(suggest.isFinishing());
        waitUntil(() -> server.feedbacks.size() == 1);
        assertEquals("希望增加夜间模式", server.feedbacks.get(0).content());
        assertEquals("13800138001", server.feedbacks.get(0).phone());

        // A fresh screen where nothing is typed.
        SuggestActivity empty = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        click(empty, R.id.suggestSubmit);
        // This waits until every request is done, so any request sent for the empty feedback would
        // already have landed before the count is checked.
        waitUntil(AppTestBase::requestsDone);
        assertEquals(1, server.feedbacks.size());
    }
}
