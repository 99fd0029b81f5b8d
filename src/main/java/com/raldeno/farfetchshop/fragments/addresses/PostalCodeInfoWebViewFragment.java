/*
 * Shows a fixed external postal code lookup page inside this fragment's layout. onViewCreated
 * finds the placeholder container. onActivityCreated then sets the toolbar title, builds a
 * JavaScript-enabled WebView with an error-logging client and adds it to that placeholder.
 * onDestroyView detaches and destroys the WebView. The placeholder must be found before the
 * WebView is built, and the fragment lifecycle provides this by calling onViewCreated before
 * onActivityCreated.
 */
package com.raldeno.farfetchshop.fragments.addresses;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;

public class PostalCodeInfoWebViewFragment extends FFParentFragment<BaseDataSource> {

    public static final String TAG = "PostalCodeWebViewFrag";
    /**
     * Container in the layout that hosts the WebView; it is set in onViewCreated and used by both
     * onActivityCreated and onDestroyView.
     */
    private FrameLayout webViewPlaceholder;
    /**
     * Live WebView for the current view; it is null before creation and after onDestroyView, which
     * lets onDestroyView skip cleanup when nothing was built.
     */
    private WebView webView;

    /**
     * Builds the WebView from the application context, so it is not tied to the hosting activity,
     * and starts loading the page at once; the caller only has to attach it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private WebView createWebView() {
        final WebView webView = new WebView(RaldenoShopApp.getContext());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Each callback keeps the default WebViewClient behaviour through super and adds an error
        // log line; the logged class is this anonymous client's class, not the fragment.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                AppLogger.getInstance()
                         .log(LogLevel.ERROR, getClass(), "WebView error! onReceivedError()");
            }

            @Override
            public void onReceivedHttpError(WebView view,
                                            WebResourceRequest request,
                                            WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                AppLogger.getInstance()
                         .log(LogLevel.ERROR, getClass(), "WebView error! onReceivedHttpError()");
            }

            // Calling super keeps the platform default, which cancels the load on a certificate
            // error.
            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler,
                                           SslError error) {
                super.onReceivedSslError(view, handler, error);
                AppLogger.getInstance()
                         .log(LogLevel.ERROR, getClass(), "WebView error! onReceivedSslError()");
            }
        });

        // load url that we want
        webView.loadUrl("https://www.post.japanpost.jp/zipcode/");

        return webView;
    }

    public static PostalCodeInfoWebViewFragment newInstance() {
        return new PostalCodeInfoWebViewFragment();
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFFbToolbar.setTitle(getString(R.string.postal_code_info_title));

        // Relies on webViewPlaceholder having been assigned in onViewCreated, which runs before
        // this callback.
        webView = createWebView();
        webViewPlaceholder.addView(webView);
    }

    @Override public void onDestroyView() {
        // Removing the WebView before destroying it detaches it from the view hierarchy; nulling
        // the field makes repeated calls do nothing until onActivityCreated builds a new one.
        if (webView != null) {
            webViewPlaceholder.removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * The layout must contain the web_view_placeholder view that onViewCreated looks up.
     */
    @Override public int getResourceLayout() {
        return R.layout.content_postal_code_info_webview_fragment;
    }

    @Override public void onHiddenChanged(@TrackParam("hiddenChange") final boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onStop() {
        super.onStop();
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webViewPlaceholder = view.findViewById(R.id.web_view_placeholder);
    }
}
