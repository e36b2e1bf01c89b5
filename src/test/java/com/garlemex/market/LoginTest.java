/*
 * Drives the login screen and MyActivity under Robolectric against the test server. The first test
 * gets a code, ticks the agreement and logs in. The second walks through each refusal in turn. The
 * third taps every market and Mine tab entry that needs a token and checks that it opens
 * LoginActivity. Checks made with no wait come right after the tap, while those inside waitUntil
 * wait for a backend reply.
 */
package com.garlemex.market;

import static com.garlemex.market.Ui.click;
import static com.garlemex.market.Ui.next;
import static com.garlemex.market.Ui.toast;
import static com.garlemex.market.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.LoginActivity;
import com.garlemex.market.activity.MyActivity;
import com.garlemex.market.activity.YongHuXieYiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** SMS-code login, its refusals, and the screens that send a logged-out user to it. */
public class LoginTest extends AppTestBase {
    /**
     * A phone number used as the new user; the code sent to it is read back through
     * server.lastCode.
     */
    private static final String NEW_PHONE = "13900000001";

    @Test
    public void newUserGetsACodeAndLogsIn() {
        MyActivity before = Robolectric.buildActivity(MyActivity.class).setup().get();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.xieyi1);
        // Each agreement link starts YongHuXieYiActivity, and its type extra tells them apart: 1
        // for the first link, 2 for the second.
        assertEquals("1", next(login, YongHuXieYiActivity.class).getStringExtra("type"));
        click(login, R.id.xieyi2);
        assertEquals("2", next(login, YongHuXieYiActivity.class).getStringExtra("type"));

        type(login, R.id.phone, NEW_PHONE);
        pass(3000); // the send button ignores taps for 3 s after the screen opens
        TextView send = login.findViewById(R.id.send_valid);
        send.performClick();
        waitUntil(() -> "验证码已发送".equals(toast()));
        // Once the code is sent, the button shows a seconds countdown such as 59s and is disabled,
        // so a second tap cannot send again.
        waitUntil(() -> send.getText().toString().matches("\\d+s"));
        assertFalse(send.isEnabled());

        type(login, R.id.code, server.lastCode(NEW_PHONE));
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.login);
        waitUntil(login::isFinishing);
        // A successful login finishes the MyActivity that was open beforehand and starts a new
        // one.
        assertTrue(before.isFinishing());
        next(login, MyActivity.class);
        assertFalse(BaseApplication.getUserInfo(login).user_token.isEmpty());
    }

    @Test
    public void emptyPhoneUntickedAgreementAndWrongCodeAreRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.send_valid);
        // An empty phone is refused at once with no wait, and the send button stays enabled
        // because no countdown began.
        assertEquals("请输入手机号码", toast());
        assertTrue(login.findViewById(R.id.send_valid).isEnabled());

        type(login, R.id.phone, NEW_PHONE);
        type(login, R.id.code, "123456");
        click(login, R.id.login);
        // An unticked agreement is refused with no wait, before the typed code 123456 is ever
        // judged.
        assertEquals("请同意用户协议和隐私政策！", toast());

        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        click(login, R.id.login);
        // With the box ticked, the wrong code gets the backend's refusal later; the screen stays
        // open and no token is set.
        waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertNull(BaseApplication.getUserInfo(login).user_token);
    }

    @Test
    public void screensThatNeedALoginOpenLoginActivity() {
        MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        View market = main.fragments.get(0).getView();
        click(market, R.id.toSearch);
        next(main, LoginActivity.class);
        click(market, R.id.toMySale);
        next(main, LoginActivity.class);
        RecyclerView goods = market.findViewById(R.id.recyclerView);
        // The goods list still loads two rows for a logged-out user, and tapping a row also leads
        // to login.
        waitUntil(() -> goods.getChildCount() == 2);
        goods.getChildAt(0).performClick();
        next(main, LoginActivity.class);

        View mine = main.fragments.get(1).getView();
        assertEquals(View.GONE, mine.findViewById(R.id.refreshLayout_fc_pic).getVisibility());
        click(mine, R.id.myTv1);
        next(main, LoginActivity.class);
        click(mine, R.id.fcMyBox);
        next(main, LoginActivity.class);
        // getNextStartedActivity takes from Robolectric's queue of started intents, so null means
        // no tap started a screen beyond those checked above.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
