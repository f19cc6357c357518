/*
 * Robolectric tests of the screen that shows a news page in a WebView. Each test opens the
 * activity with a link in the NewsLink extra, then calls the view's WebViewClient by hand and
 * checks the progress bar after each callback.
 */
package com.calvovel.makanilibya.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calvovel.makanilibya.AppDriver;
import com.calvovel.makanilibya.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    private static final String LINK = "http://www.makanilibya.com/news/1";

    @Before
    public void server() {
        AppDriver.startServer();
    }

    private static WebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("NewsLink", LINK);
        return AppDriver.start(WebViewActivity.class, intent);
    }

    @Test
    public void newsLinkLoadsWithProgressBarHiddenWhenDone() {
        WebViewActivity page = open();
        WebView webView = (WebView) page.findViewById(R.id.webView);
        // The shadow records the URL handed to loadUrl, so the bar stays visible until a callback
        // is fired by hand below.
        assertEquals(LINK, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar).getVisibility());

        shadowOf(webView).getWebViewClient().onPageFinished(webView, LINK);
        assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void failedPageHidesTheBarAndTheNextPageShowsIt() {
        WebViewActivity page = open();
        WebView webView = (WebView) page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // An error leaves the bar INVISIBLE, not GONE as a finished page does. A later
        // onPageStarted must show it again.
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host not found", LINK);
        assertEquals(View.INVISIBLE, page.findViewById(R.id.progressBar).getVisibility());

        client.onPageStarted(webView, "http://www.makanilibya.com/news/2", null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar).getVisibility());
    }
}
