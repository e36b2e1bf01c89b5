/*
 * Shows the page named by the intent's url extra in a WebView with JavaScript enabled, behind a
 * back image wired to ScreenClickListener.
 */
package com.garlemex.market.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.garlemex.market.R;

import app.market.ui.BaseLayoutActivity;
import app.market.ui2.ScreenClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class WebActivity extends BaseLayoutActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initViews() {
        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new ScreenClickListener(this,16));

        WebSettings webSettings = ((WebView) findViewById(R.id.webview)).getSettings();
        Intrinsics.checkNotNullExpressionValue(webSettings,"webview.settings");
        webSettings.setJavaScriptEnabled(true);
        try {
            // String.valueOf turns a missing extra into the text "null". The catch below drops any
            // exception from reading the extra or loading the page, so setup still finishes.
            String url = String.valueOf(getIntent().getStringExtra("url"));
            ((WebView) findViewById(R.id.webview)).loadUrl(url);
        }catch (Exception e){

        }
    }
}
