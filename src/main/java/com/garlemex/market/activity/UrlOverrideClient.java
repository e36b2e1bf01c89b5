/*
 * WebViewClient that keeps link navigation inside the same WebView: it loads each requested URL
 * itself and returns true, so the URL is handled here.
 */
package com.garlemex.market.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;

public final class UrlOverrideClient extends WebViewClient {
    public UrlOverrideClient()
    {
        super();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null view or url throws here, before anything loads.
        Intrinsics.checkNotNull(view);
        Intrinsics.checkNotNull(url);
        view.loadUrl(url);
        return true;
    }
}
