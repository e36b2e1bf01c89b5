package com.garlemex.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.LoginActivity;
import com.garlemex.market.activity.MyActivity;
import com.garlemex.market.activity.YongHuXieYiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.market.MineFragment;

/** J2: SMS-code login, its refusals, and the screens that send a logged-out user to it. */
public class LoginTest extends AppTestBase {
    private static final String NEW_PHONE = "13900000001";

    @Test
    public void newUserGetsACodeAndLogsIn() {
        MyActivity before = Robolectric.buildActivity(MyActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.xieyi1).performClick();
        assertEquals("1", next(login, YongHuXieYiActivity.class).getStringExtra("type"));
        login.findViewById(R.id.xieyi2).performClick();
        assertEquals("2", next(login, YongHuXieYiActivity.class).getStringExtra("type"));

        type(login, R.id.phone, NEW_PHONE);
        pass(3000); // the send button ignores taps for 3 s after the screen opens
        TextView send = login.findViewById(R.id.send_valid);
        send.performClick();
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> send.getText().toString().matches("\\d+s"));
        assertFalse(send.isEnabled());

        type(login, R.id.code, server.lastCode(NEW_PHONE));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        waitUntil(login::isFinishing);
        assertTrue(before.isFinishing());
        next(login, MyActivity.class);
        assertFalse(BaseApplication.getUserInfo(login).user_token.isEmpty());
    }

    @Test
    public void emptyPhoneUntickedAgreementAndWrongCodeAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.send_valid).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.send_valid).isEnabled());

        type(login, R.id.phone, NEW_PHONE);
        type(login, R.id.code, "123456");
        login.findViewById(R.id.login).performClick();
        assertEquals("请同意用户协议和隐私政策！", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(BaseApplication.getUserInfo(login).user_token);
    }

    @Test
    public void screensThatNeedALoginOpenLoginActivity() {
        MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        View market = main.fragments.get(0).getView();
        market.findViewById(R.id.toSearch).performClick();
        next(main, LoginActivity.class);
        market.findViewById(R.id.toMySale).performClick();
        next(main, LoginActivity.class);
        RecyclerView goods = market.findViewById(R.id.recyclerView);
        waitUntil(() -> goods.getChildCount() == 2);
        goods.getChildAt(0).performClick();
        next(main, LoginActivity.class);
        MineFragment mine = (MineFragment) main.fragments.get(1);
        mine.getView().findViewById(R.id.myTv1).performClick();
        next(main, LoginActivity.class);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static android.content.Intent next(Activity from, Class<?> screen) {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
