/*
 * Shows an external postal-code lookup page in a WebView, under a checkout toolbar titled for
 * postal-code info. onViewCreated finds a placeholder frame, and onActivityCreated then builds the
 * WebView and adds it to that frame, so the first step must run before the second. Most of the
 * lifecycle and WebViewClient overrides only call super.
 */
package com.raldeno.checkout.fragments.addresses;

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

import com.raldeno.checkout.R;
import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.fragments.BaseCheckoutFragment;
import com.raldeno.core.tracking.TrackParam;

public class PostalCodeInfoWebViewFragment extends BaseCheckoutFragment<BaseCheckoutDataSource> {

    public static final String TAG = "PostalCodeWebViewFrag";
    /**
     * Found in onViewCreated and filled in onActivityCreated, which runs after it.
     */
    private FrameLayout webViewPlaceholder;


    /////////////////////////
    ////// Builder
    //////////////////////////

    public static PostalCodeInfoWebViewFragment newInstance() {
        return new PostalCodeInfoWebViewFragment();
    }

    /////////////////////////
    ////// Fragment Lifecycle
    //////////////////////////

    @Override
    public int getResourceLayout() {
        return R.layout.checkout_postal_code_info_webview_fragment;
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
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webViewPlaceholder = (FrameLayout) view.findViewById(R.id.web_view_placeholder);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mCheckoutToolbar.setTitle(getString(R.string.ffcheckout_postal_code_info_title));

        // A new WebView is built and added on each onActivityCreated call.
        WebView webView = createWebView();
        webViewPlaceholder.addView(webView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    ////Other

    @SuppressLint("SetJavaScriptEnabled")
    private WebView createWebView()  {

        // JavaScript is turned on for the page. Setting a WebViewClient keeps link loads inside
        // this WebView, and its error overrides fall back to the default handling, which cancels
        // the load on an SSL error.
        WebView webView = new WebView(getContext());
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        // The fixed page starts loading as soon as the WebView is created.
        webView.loadUrl("https://www.post.japanpost.jp/zipcode/");

        return webView;
    }

	/**
	 * Returning false keeps this fragment off the event bus.
	 */
	@Override
	public boolean registerToEventBus() {
		return false;
	}

	/**
	 * Nothing waits for the checkout order; the page loads whatever the order's state.
	 */
	@Override
    protected void onActivityCheckoutOrderReady() {

    }
}
