/*
 * Shows one of two fixed agreement pages in a WebView. initViews wires the back image, enables
 * JavaScript, installs a UrlOverrideClient so that followed links stay in the view, and chooses
 * the page from the type extra.
 */
package com.garlemex.market.activity;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.garlemex.market.R;

import app.market.ui.BaseLayoutActivity;
import app.market.ui.MultiClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class YongHuXieYiActivity  extends BaseLayoutActivity {

    /**
     * One client per activity; it is created with the activity and handed to the view.
     */
    public final UrlOverrideClient webViewClient = new UrlOverrideClient();
    @Override
    public int getLayoutId() {
        return R.layout.activity_xieyi;
    }

    @Override
    public void initViews() {

        ((ImageView) findViewById(R.id.details_back)).setOnClickListener(new MultiClickListener(this,11));
        try {
            WebSettings webSettings = ((WebView) findViewById(R.id.webview)).getSettings();
            Intrinsics.checkNotNullExpressionValue(webSettings,"webview.settings");
            webSettings.setJavaScriptEnabled(true);
            ((WebView) findViewById(R.id.webview)).setWebViewClient(this.webViewClient);
            // areEqual is null-safe. A type of "1" loads the first page, and any other value,
            // including a missing extra, loads the second.
            if (Intrinsics.areEqual(getIntent().getStringExtra("type"),"1")){
                ((WebView) findViewById(R.id.webview)).loadUrl("http://www.market.example/agreement/cosmos_meta_user.html");
            }else {
                ((WebView) findViewById(R.id.webview)).loadUrl("http://www.market.example/agreement/cosmos_meta_privacy.html");
            }
        }catch (Exception e){

        }
    }
}
