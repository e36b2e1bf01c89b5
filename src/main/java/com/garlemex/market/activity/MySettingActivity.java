/*
 * Builds the settings screen: initViews attaches a click listener to each row and shows the app
 * version, and every resume requests the user's bank info. Several listener classes serve two rows
 * each, told apart by the second constructor argument. The bank-info reply goes to
 * MySettingCallback as MyBankInfoBean, and a failure to build the request is only printed and
 * logged.
 */
package com.garlemex.market.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlemex.market.R;
import com.garlemex.market.bean.MyBankInfoBean;

import java.util.TreeMap;

import app.util.ApiClient;

import app.market.ui.BaseLayoutActivity;
import app.market.ui.MySettingCallback;
import ui.SettingAccountListener;
import app.market.ui.SettingClickListener;
import app.market.ui.SettingFeedbackListener;
import app.market.ui.SettingLogoutListener;
import ui.SettingNavListener;

import navigation.ActivityNavigator;

public final class MySettingActivity extends BaseLayoutActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_mysetting;
    }

    @Override
    public void initViews() {
        // The back button and the confirmCodeLin row share SettingNavListener, separated by the 0
        // and 1 passed in; the other listener classes are paired the same way below.
        findViewById(R.id.details_back).setOnClickListener(new SettingNavListener(this, 0));
        ((TextView) findViewById(R.id.logout)).setOnClickListener(new SettingLogoutListener(this, 0));
        ((LinearLayout) findViewById(R.id.accountLin)).setOnClickListener(new SettingAccountListener(this, 0));
        ((LinearLayout) findViewById(R.id.suggestLin)).setOnClickListener(new SettingFeedbackListener(this, 0));
        ((LinearLayout) findViewById(R.id.aboutUsLin)).setOnClickListener(new SettingClickListener(this, 0));
        ((LinearLayout) findViewById(R.id.confirmCodeLin)).setOnClickListener(new SettingNavListener(this, 1));
        ((LinearLayout) findViewById(R.id.toServiceLin)).setOnClickListener(new SettingLogoutListener(this, 1));
        ((LinearLayout) findViewById(R.id.userLin)).setOnClickListener(new SettingAccountListener(this, 1));
        ((LinearLayout) findViewById(R.id.policyLin)).setOnClickListener(new SettingFeedbackListener(this, 1));
        TextView versionTv = (TextView) findViewById(R.id.versionTv);
        // Stays empty if the package lookup throws, so the label then shows nothing.
        String versionName = "";
        try {
            PackageManager packageManager = this.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            // Otherwise the label is "V" followed directly by the installed versionName.
            versionName = "V" + packageInfo.versionName;
        } catch (Exception e) {
        }
        versionTv.setText(versionName);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume rather than once in initViews, so the bank info is fetched again
        // each time the screen returns.
        try {
            TreeMap params = new TreeMap();
            params.put("user_token", BaseApplication.getUserInfo(this).user_token);


            // Only the user token is sent; MySettingCallback receives the reply as MyBankInfoBean.
            ApiClient.postSignedRequest(params, new MySettingCallback(this, MyBankInfoBean.class), "https://api.shop.example/index.php/market/Payeasenet/getUserBankInfo");
        } catch (Exception e) {
            e.printStackTrace();
            ActivityNavigator.log("error : " + e.getMessage(), null, 2);
        }
    }

}
