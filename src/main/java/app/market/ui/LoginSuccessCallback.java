/*
 * After a successful login, saves the returned user data under the MARKETUSERENTITY preference
 * key. It then finishes every activity in BaseApplication's activity stack and starts MyActivity
 * from the login activity.
 */
package app.market.ui;

import android.app.Activity;

import com.garlemex.market.activity.BaseApplication;
import com.garlemex.market.activity.LoginActivity;
import com.garlemex.market.activity.MyActivity;
import com.garlemex.market.bean.LoginBean;

import java.util.Iterator;

import api.ApiCallback;
import storage.PrefsStore;
import navigation.ActivityNavigator;

public final class LoginSuccessCallback extends ApiCallback<LoginBean> {
    public final LoginActivity activity;

    public LoginSuccessCallback(LoginActivity activity, Class<LoginBean> c) {
        super(activity, c, false,false, false, 24);
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginBean bean) {
        try {
            PrefsStore.save(this.activity, "MARKETUSERENTITY", bean.data);
            // If the login activity is itself on the stack it is finished too, yet it is still
            // used as the launching context below.
            Iterator iterator = BaseApplication.activityStack.iterator();
            while (iterator.hasNext()) {
                Activity openActivity = (Activity) iterator.next();

                openActivity.finish();
            }
            ActivityNavigator.start(activity, MyActivity.class);
            return;
        } catch (Exception e) {

        }
    }
}
