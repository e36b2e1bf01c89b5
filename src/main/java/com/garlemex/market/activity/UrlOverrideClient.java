package com.garlemex.market.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import u.d;

public final class UrlOverrideClient extends WebViewClient {
    public UrlOverrideClient()
    {
        super();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        d.g(view);
        d.g(url);
        view.loadUrl(url);
        return true;
    }
}
