/*
 * Shows an external postal-code lookup page inside a WebView placed in this fragment's layout.
 * onViewCreated finds the placeholder frame. onActivityCreated runs after it and sets the toolbar
 * title. It then builds the WebView with JavaScript on and file access off, attaches a client that
 * only logs load failures, starts the load and inserts the view into the placeholder.
 * onDestroyView detaches and destroys the WebView, so a recreated view gets a new one.
 */
package com.raldeno.farfetchshop.features.addresses;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeno.common.logging.AppLogger;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.core.BaseDataSource;
import com.raldeno.farfetchshop.core.FFParentFragment;

public class PostalCodeInfoWebViewFragment extends FFParentFragment<BaseDataSource> {

    public static final String TAG = "PostalCodeWebViewFrag";

    /**
     * Assigned in onViewCreated; it must be set before onActivityCreated adds the WebView to it.
     */
    public FrameLayout webViewPlaceholder;

    private WebView webView;

    @Override
    public int getResourceLayout() {
        return R.layout.content_postal_code_info_webview_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webViewPlaceholder = view.findViewById(R.id.web_view_placeholder);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mFFbToolbar.setTitle(getString(R.string.postal_code_info_title));

        // The WebView is built from this application-level context, not from the fragment's host
        // activity.
        Context context = RaldenoShopApp.Companion.getContext();
        webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        // Each override calls super first, so WebView's default handling still runs; for SSL
        // errors that default cancels the load. Each then only writes an error log, and nothing is
        // shown to the user.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                AppLogger.tag(getClass()).e("WebView error! onReceivedError()");
            }

            @Override
            public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                AppLogger.tag(getClass()).e("WebView error! onReceivedHttpError()");
            }

            @Override
            public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                AppLogger.tag(getClass()).e("WebView error! onReceivedSslError()");
            }
        });
        webView.loadUrl("https://www.post.japanpost.jp/zipcode/");
        webViewPlaceholder.addView(webView);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // The view is removed from its parent before destroy, and the field is nulled afterwards
        // so a repeated call skips this block.
        if (webView != null) {
            webViewPlaceholder.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
