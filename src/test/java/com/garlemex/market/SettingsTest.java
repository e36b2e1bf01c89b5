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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garlemex.market.activity.AboutUsActivity;
import com.garlemex.market.activity.BankListActivity;
import com.garlemex.market.activity.BindBankCardInfoActivity;
import com.garlemex.market.activity.CashOutActivity;
import com.garlemex.market.activity.IdVerifyActivity;
import com.garlemex.market.activity.MoreAccountActivity;
import com.garlemex.market.activity.MyAccountActivity;
import com.garlemex.market.activity.RechargeActivity;
import com.garlemex.market.activity.AddToMarketActivity;
import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.BindBankCardActivity;
import com.garlemex.market.activity.ConfirmCodeActivity;
import com.garlemex.market.activity.MyActivity;
import com.garlemex.market.activity.MyInfoActivity;
import com.garlemex.market.activity.MySettingActivity;
import com.garlemex.market.activity.SelectSaleActivity;
import com.garlemex.market.activity.SuggestActivity;
import com.garlemex.market.activity.ToServiceActivity;
import com.garlemex.market.activity.YongHuXieYiActivity;
import com.garlemex.market.bean.MyInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class SettingsTest extends AppTestBase {

    private static MySettingActivity settingsFromTheMineTab() {
        MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        waitUntil(() -> text(main.fragments.get(1).getView(), R.id.verifyTv).equals("已认证"));
        main.fragments.get(1).getView().findViewById(R.id.myTv4).performClick();
        return next(main, MySettingActivity.class);
    }

    @Test
    public void everySettingsRowOpensItsScreen() {
        login("13800138001");
        MySettingActivity settings = settingsFromTheMineTab();
        waitUntil(() -> text(settings, R.id.confirmCodeStatus).equals("已设置"));
        assertEquals("未设置", text(settings, R.id.bankCardStatus));
        assertTrue(text(settings, R.id.versionTv).startsWith("V"));
        assertEquals("用户协议", ((TextView) ((ViewGroup) settings.findViewById(R.id.userLin)).getChildAt(0)).getText().toString());

        int[] rows = {R.id.accountLin, R.id.userLin, R.id.policyLin, R.id.suggestLin, R.id.aboutUsLin,
                R.id.toServiceLin, R.id.confirmCodeLin, R.id.bankCardLin};
        Class<?>[] screens = {MyInfoActivity.class, YongHuXieYiActivity.class, YongHuXieYiActivity.class,
                SuggestActivity.class, AboutUsActivity.class, ToServiceActivity.class, ConfirmCodeActivity.class,
                BindBankCardActivity.class};
        Intent[] opened = new Intent[rows.length];
        for (int i = 0; i < rows.length; i++) {
            click(settings, rows[i]);
            opened[i] = shadowOf(settings).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened[i].getComponent().getClassName());
        }
        assertEquals("藏家阿青", ((MyInfoBean) opened[0].getSerializableExtra("MyInfoBean")).data.user_name);
        assertEquals("1", opened[1].getStringExtra("type"));
        assertEquals("2", opened[2].getStringExtra("type"));
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, opened[4]).setup().get();
        click(about, R.id.details_back);
        Activity service = Robolectric.buildActivity(ToServiceActivity.class, opened[5]).setup().get();
        click(service, R.id.details_back);
        click(settings, R.id.details_back);
        assertTrue(about.isFinishing() && service.isFinishing() && settings.isFinishing());
    }

    @Test
    public void everyBackButtonOfTheAccountCardAndSettingsScreensClosesIt() {
        login("13800138002");
        Class<?>[] screens = {MyAccountActivity.class, MoreAccountActivity.class, RechargeActivity.class,
                CashOutActivity.class, BankListActivity.class, BindBankCardActivity.class,
                BindBankCardInfoActivity.class, ConfirmCodeActivity.class, IdVerifyActivity.class,
                MyInfoActivity.class, MySettingActivity.class, SuggestActivity.class, AboutUsActivity.class,
                ToServiceActivity.class};
        for (Class<?> screen : screens) {
            Activity a = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            click(a, R.id.details_back);
            assertTrue(screen.getSimpleName(), a.isFinishing());
        }
    }

    @Test
    public void aNewPayPasswordLetsTheConsignCheckPass() {
        login("13800138001");
        ActivityController<MySettingActivity> screen = Robolectric.buildActivity(MySettingActivity.class).setup();
        click(screen.get(), R.id.confirmCodeLin);
        ConfirmCodeActivity confirm = next(screen.get(), ConfirmCodeActivity.class);
        pass(3000);
        click(confirm, R.id.send_valid);
        waitUntil(() -> "验证码已发送".equals(toast()));

        String[][] tries = {{"12345", "", "", "请输入6位安全密码"}, {"111111", "", "", "请确认6位安全密码"},
                {"111111", "222222", "", "两次输入的安全密码不一致"}, {"111111", "111111", "wrong", "验证码错误"},
                {"111111", "111111", server.lastCode("13800138001"), "设置成功"}};
        for (String[] t : tries) {
            type(confirm, R.id.confirmCodeEt, t[0]);
            type(confirm, R.id.confirmCodeEt2, t[1]);
            type(confirm, R.id.code, t[2]);
            pass(3000);
            click(confirm, R.id.confirm);
            waitUntil(() -> t[3].equals(toast()));
        }
        assertTrue(confirm.isFinishing());

        Intent skuIntent = new Intent().putExtra("good_sku_id_no", "SKU1001");
        SelectSaleActivity select = Robolectric.buildActivity(SelectSaleActivity.class, skuIntent).setup().get();
        waitUntil(() -> rows(select) == 1);
        row(select, 0).findViewById(R.id.item_mysale_down).performClick();
        waitUntil(() -> dialog() != null);
        Dialog pwd = dialog();
        ((EditText) pwd.findViewById(R.id.salePwdInputEt)).setText("123456");
        pwd.findViewById(R.id.dialogPayed).performClick();
        waitUntil(() -> "密码错误".equals(toast()));
        ((EditText) pwd.findViewById(R.id.salePwdInputEt)).setText("111111");
        pwd.findViewById(R.id.dialogPayed).performClick();
        waitUntil(() -> shadowOf(select).peekNextStartedActivity() != null);
        Intent consign = shadowOf(select).getNextStartedActivity();
        assertEquals(AddToMarketActivity.class.getName(), consign.getComponent().getClassName());
        assertEquals("111111", consign.getStringExtra("code"));
    }

    @Test
    public void logoutClearsTheStoredUser() {
        login("13800138001");
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        click(settings, R.id.logout);
        assertNull(BaseApplication.getUserInfo(RuntimeEnvironment.getApplication()).user_token);
        assertTrue(settings.isFinishing());
        assertEquals(MyActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsReceivedAndAnEmptyOneIsNot() {
        login("13800138001");
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        type(suggest, R.id.suggestEt, "希望增加夜间模式");
        click(suggest, R.id.suggestSubmit);
        assertEquals("感谢您的意见", toast());
        assertTrue(suggest.isFinishing());
        waitUntil(() -> server.feedbacks.size() == 1);
        assertEquals("希望增加夜间模式", server.feedbacks.get(0).content());
        assertEquals("13800138001", server.feedbacks.get(0).phone());

        SuggestActivity empty = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        click(empty, R.id.suggestSubmit);
        waitUntil(Ui::requestsDone);
        assertEquals(1, server.feedbacks.size());
        SuggestActivity back = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        click(back, R.id.details_back);
        assertTrue(back.isFinishing());
    }
}
