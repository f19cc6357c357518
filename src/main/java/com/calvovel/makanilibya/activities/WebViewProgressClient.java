/*
 * Ties the activity's loadingBar to WebView page loading: it is shown when a page starts and
 * removed when it finishes.
 */
package com.calvovel.makanilibya.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewProgressClient extends WebViewClient {

    final WebViewActivity activity;

    WebViewProgressClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // On an error the bar becomes INVISIBLE, which still takes layout space, whereas
        // onPageFinished uses GONE.
        activity.loadingBar.setVisibility(View.INVISIBLE);
    }
}
