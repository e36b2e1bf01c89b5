/*
 * Tests identity verification and nickname editing as seen from the Mine tab of MyActivity. The
 * activity is held as an ActivityController so that pause().resume() makes the tab reload after
 * another screen has changed the profile. Refusals asserted with no wait come right after the tap,
 * while those inside waitUntil come back from the backend.
 */
package com.garlemex.market;

import static com.garlemex.market.Ui.click;
import static com.garlemex.market.Ui.next;
import static com.garlemex.market.Ui.open;
import static com.garlemex.market.Ui.text;
import static com.garlemex.market.Ui.toast;
import static com.garlemex.market.Ui.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.garlemex.market.activity.IdVerifyActivity;
import com.garlemex.market.activity.MyActivity;
import com.garlemex.market.activity.MyInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Identity check and nickname, as the Mine tab shows them. */
public class ProfileTest extends AppTestBase {
    @Test
    public void anUnverifiedUserIsSentToTheIdentityCheckAndVerifies() {
        // This user is new and not yet verified.
        login("13900000001");
        ActivityController<MyActivity> screen = Robolectric.buildActivity(MyActivity.class).setup();
        View mine = screen.get().fragments.get(1).getView();
        waitUntil(() -> text(mine, R.id.verifyTv).equals("未认证"));
        // For an unverified user the account link gives a toast and leads to IdVerifyActivity, as
        // the verified label does.
        click(mine, R.id.myTv2);
        assertEquals("请先完成身份认证", toast());
        next(screen.get(), IdVerifyActivity.class);
        click(mine, R.id.verifyTv);
        next(screen.get(), IdVerifyActivity.class);
        click(mine, R.id.headIv);
        MyInfoActivity info = open(screen.get(), MyInfoActivity.class);
        waitUntil(() -> text(info, R.id.realName).equals("未认证"));
        click(info, R.id.realName);
        IdVerifyActivity verify = open(info, IdVerifyActivity.class);

        // Empty name and number, and then a name alone, get the same refusal at once.
        click(verify, R.id.id_commit);
        assertEquals("请输入正确的信息", toast());
        type(verify, R.id.name, "王小明");
        click(verify, R.id.id_commit);
        assertEquals("请输入正确的信息", toast());
        // A number of the wrong form is refused by the backend, and the screen stays open for
        // another try.
        type(verify, R.id.id, "12345");
        click(verify, R.id.id_commit);
        waitUntil(() -> "身份证号码格式错误".equals(toast()));
        assertFalse(verify.isFinishing());
        type(verify, R.id.id, "11010519491231002X");
        click(verify, R.id.id_commit);
        waitUntil(verify::isFinishing);
        assertEquals("身份验证成功", toast());

        // Pausing and resuming makes the tab reload the profile and show the new verified label.
        screen.pause().resume();
        waitUntil(() -> text(mine, R.id.verifyTv).equals("已认证"));
    }

    @Test
    public void aNicknameSavedOnBackShowsOnTheMineTab() {
        login("13800138001"); // verified, so the tab's reload must not wait for a verification
        ActivityController<MyActivity> screen = Robolectric.buildActivity(MyActivity.class).setup();
        View mine = screen.get().fragments.get(1).getView();
        waitUntil(() -> text(mine, R.id.nameTv).equals("藏家阿青"));
        click(mine, R.id.headIv);
        MyInfoActivity info = open(screen.get(), MyInfoActivity.class);
        assertEquals("13800138001", text(info, R.id.phoneTv));
        assertEquals("藏家阿青", text(info, R.id.nameEt));

        // Leaving by the back button saves the typed nickname and finishes the screen.
        type(info, R.id.nameEt, "小明");
        click(info, R.id.details_back);
        assertTrue(info.isFinishing());
        waitUntil(AppTestBase::requestsDone); // the name must be saved before the tab reloads it
        screen.pause().resume();
        waitUntil(() -> text(mine, R.id.nameTv).equals("小明"));
    }
}
