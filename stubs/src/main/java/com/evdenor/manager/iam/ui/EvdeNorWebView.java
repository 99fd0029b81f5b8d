// Stand-in for the EvdeNor push SDK (com.evdenor.manager), written from the app's call sites; not the vendor's code.
package com.evdenor.manager.iam.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** WebView that reports page events to an {@link EvdeNorWebViewEventListener}. */
public class EvdeNorWebView extends WebView {
    public interface EvdeNorWebViewEventListener {
        void onApplyWindowInsets(View view, WindowInsetsCompat insets);
        void onItemClick(String destination);
        void onPageLoadStarted(String url, Bitmap favicon);
        void onPageLoadFinished(WebView view, String url);
        void onPageLoadProgressChanged(int progress);
        void onReceivedError(int errorCode, String description, String failingUrl);
    }

    public EvdeNorWebViewEventListener eventListener;

    public EvdeNorWebView(Context context) {
        super(context);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (eventListener != null) eventListener.onPageLoadStarted(url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (eventListener != null) eventListener.onPageLoadFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (eventListener != null) eventListener.onItemClick(request.getUrl().toString());
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (eventListener != null && request.isForMainFrame())
                    eventListener.onReceivedError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (eventListener != null) eventListener.onPageLoadProgressChanged(newProgress);
            }
        });
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            if (eventListener != null) eventListener.onApplyWindowInsets(v, insets);
            return insets;
        });
    }
}
