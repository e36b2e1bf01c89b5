/*
 * Click handler that MineInfoCallback attaches to the profile views. Action 0 opens
 * MyInfoActivity. Any other action opens MySettingActivity, but only after MineFragment.checkLogin
 * passes; otherwise checkLogin sends the user to the login screen. Both targets receive the stored
 * MyInfoBean under the key "MyInfoBean".
 */
package app.market;

import android.content.Context;
import android.view.View;

import com.garlemex.market.activity.MyInfoActivity;
import com.garlemex.market.activity.MySettingActivity;
import com.garlemex.market.bean.MyInfoBean;

import kotlin.jvm.internal.Intrinsics;
import navigation.ActivityNavigator;

public final class MineClickListener implements View.OnClickListener{


    /**
     * 0 selects the info screen; every other value selects the settings screen.
     */
    public final int action;
    public final MineFragment fragment;

    public final MyInfoBean bean;

    public MineClickListener(MineFragment mineFragment, MyInfoBean myInfoBean,int action) {
        this.action = action;
        this.fragment = mineFragment;
        this.bean = myInfoBean;
    }

    @Override
    public final void onClick(View view) {
        Context context;
        Class activityClass;
        switch(this.action) {
            case 0:
                MineFragment owner = this.fragment;
                MyInfoBean infoBean = this.bean;
                // Throws if either the fragment or the bean is null.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(infoBean, "$bean");

                    context = owner.requireContext();
                    activityClass = MyInfoActivity.class;
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    ActivityNavigator.startWithObject(context, activityClass, "MyInfoBean", infoBean);


                break;
            default:
                MineFragment settingOwner = this.fragment;
                MyInfoBean settingBean = this.bean;
                Intrinsics.checkNotNullParameter(settingOwner, "this$0");
                Intrinsics.checkNotNullParameter(settingBean, "$bean");

                // When no user is logged in, checkLogin has already started the login activity, so
                // nothing more happens here.
                if (settingOwner.checkLogin()) {
                    context = settingOwner.requireContext();
                    activityClass = MySettingActivity.class;
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                    ActivityNavigator.startWithObject(context, activityClass, "MyInfoBean", settingBean);

                }

                break;
        }

    }
}
