/*
 * Shows the page whose address arrives in the NewsLink extra, in a WebView with JavaScript, zoom
 * and a wide viewport turned on. Page events go to WebViewProgressClient, which is given this
 * activity.
 */
package com.calvovel.makanilibya.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.calvovel.makanilibya.R;

public class WebViewActivity extends android.support.v7.app.AppCompatActivity {

    private WebView webView;
    ProgressBar loadingBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        loadPage(getIntent().getStringExtra("NewsLink"));
    }


    private void loadPage(String url)  {
        webView = (WebView) findViewById(R.id.webView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Overview mode together with a wide viewport scales a desktop-width page down to fit the
        // screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        final WebSettings webSettings = webView.getSettings();
        // loadingBar is looked up before loading starts and is package-visible, so other classes
        // in this package can reach it through the activity.
        loadingBar = (ProgressBar) findViewById(R.id.progressBar);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        // The load starts before the client is attached. The WebView reports page events later on
        // the UI thread, so the client set on the next line still receives them.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewProgressClient(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.web_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Adds no handling of its own; every menu item gets the default behavior.
        return super.onOptionsItemSelected(item);
    }
}
