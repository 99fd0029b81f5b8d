// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager.iam.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.WindowInsetsCompat;

/** Shows an in-app message (extras "content", "url", "type") in a web view; closes on any link tap or error. */
public class EvdeNorMessageViewActivity extends Activity implements EvdeNorWebView.EvdeNorWebViewEventListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EvdeNorWebView webView = new EvdeNorWebView(this);
        webView.eventListener = this;
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        String content = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(url)) webView.loadUrl(url);
        else if (!TextUtils.isEmpty(content)) webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        else finish();
    }

    @Override public void onApplyWindowInsets(View view, WindowInsetsCompat insets) { }
    @Override public void onItemClick(String destination) { finish(); }
    @Override public void onPageLoadStarted(String url, Bitmap favicon) { }
    @Override public void onPageLoadFinished(WebView view, String url) { }
    @Override public void onPageLoadProgressChanged(int progress) { }
    @Override public void onReceivedError(int errorCode, String description, String failingUrl) { finish(); }
}
