/*
 * Shows a fixed postal-code lookup web page inside the fragment's container. onViewCreated stores
 * the container, and onActivityCreated, which runs after it, sets the toolbar title and adds a
 * freshly built WebView that starts loading the page. Load failures are only written to the app
 * log and nothing is shown to the user; the remaining lifecycle overrides just call super.
 */
package com.raldeno.farfetchshop.fragments.checkout.addresses;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.raldeno.farfetchshop.RaldenoShopApp;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.FFParentDataSource;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.tracker.TrackParam;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;

public class PostalCodeInfoWebViewFragment extends FFParentFragment<FFParentDataSource> {

    /**
     * Found in onViewCreated; onActivityCreated adds the WebView to it, so the lookup must already
     * have happened by then.
     */
    private FrameLayout webContainer;

    public static PostalCodeInfoWebViewFragment newInstance() {
        return new PostalCodeInfoWebViewFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webContainer = (FrameLayout) view.findViewById(R.id.web_view_fragment_container);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(@TrackParam(name = "hiddenChange") boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        toolbar.setTitle(getString(R.string.title_postalcode_info));

        // A new WebView is built each time the activity is created and is reachable only through
        // the container, not a field.
        WebView webView = createWebView();
        webContainer.addView(webView);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private WebView createWebView() {
        WebView webView = new WebView(RaldenoShopApp.getContext());
        // JavaScript is turned on for the page, with the matching lint warning suppressed on this
        // method.
        webView.getSettings().setJavaScriptEnabled(true);
        // Each override keeps the default handling by calling super and adds one error log line;
        // for SSL errors the default WebViewClient cancels the load.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                AppLogger.getInstance().log(LogLevel.ERROR, getClass(), "WebView error! onReceivedError()");
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                AppLogger.getInstance().log(LogLevel.ERROR, getClass(), "WebView error! onReceivedHttpError()");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                AppLogger.getInstance().log(LogLevel.ERROR, getClass(), "WebView error! onReceivedSslError()");
            }
        });
        // Loading starts as soon as the view is built, before it is attached to the container.
        webView.loadUrl("https://www.post.japanpost.jp/zipcode/");
        return webView;
    }

}
