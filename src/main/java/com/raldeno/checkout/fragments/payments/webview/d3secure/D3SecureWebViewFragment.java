/*
 * Runs a 3-D Secure page inside the confirmation web view and extracts the MD and PaRes form
 * values from later pages, adding them to the query parameters the base class reads from a URL.
 * The first page load is skipped. On each later load, onLoadFinished injects JavaScript that
 * passes the html element's innerHTML to processHTML on the bridge registered as D3SJS.
 * handleRedirectUrl pulls out both input tags and then their value attributes, and stores the pair
 * once in extraQueryParams, guarded by resultCaptured. getUrlQueryParams merges that map into the
 * base result. The bridge is added in onViewCreated and removed in onDestroyView.
 */
package com.raldeno.checkout.fragments.payments.webview.d3secure;

import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.fragments.payments.webview.ConfirmWebViewFragment;
import com.raldeno.paymentsapi.models.payments.Payment;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class D3SecureWebViewFragment extends ConfirmWebViewFragment<BaseCheckoutDataSource> {
    private static String javascriptInterfaceName = "D3SJS";
    /**
     * Group 1 captures the whole input tag that has name="MD"; the same shape is used for PaRes
     * below.
     */
    private static Pattern mdInputPattern = Pattern.compile(".*?(<input[^<>]* name=\\\"MD\\\"[^<>]*>).*?", Pattern.DOTALL);
    private static Pattern paResInputPattern = Pattern.compile(".*?(<input[^<>]* name=\\\"PaRes\\\"[^<>]*>).*?", Pattern.DOTALL);
    /**
     * Group 1 is the text between the first value=" and the next double quote, so <input name="MD"
     * value="abc"> yields abc.
     */
    private static Pattern valuePattern = Pattern.compile(".*? value=\\\"(.*?)\\\"", Pattern.DOTALL);

    public static D3SecureWebViewFragment newInstance(Payment payment) {
        D3SecureWebViewFragment fragment = new D3SecureWebViewFragment();
        fragment.setArguments(buildBundle(payment));
        return fragment;
    }

    private boolean resultSent = false;
    /**
     * Atomic because processHTML runs on the JavaScript bridge thread rather than the UI thread.
     */
    private AtomicBoolean resultCaptured = new AtomicBoolean(false);
    /**
     * False until the first onLoadFinished, so the first page is never inspected.
     */
    private boolean firstLoadFinished = false;
    /**
     * Holds MD and PaRes once they are captured; every access synchronizes on the map itself
     * because the bridge thread writes it and getUrlQueryParams reads it.
     */
    final Map<Object, Object> extraQueryParams = new ArrayMap<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mPaymentWebView != null) {
            mPaymentWebView.addJavascriptInterface(new D3SJSInterface(), javascriptInterfaceName);
        }
    }

    @Override
    public void onDestroyView() {
        if (mPaymentWebView != null) {
            mPaymentWebView.removeJavascriptInterface(javascriptInterfaceName);
        }
        super.onDestroyView();
    }

    @Override
    protected void onLoadStarted(WebView view, String url, Bitmap favicon) {

        boolean showLoading = true;
        // Until MD and PaRes are captured, the base onLoadStarted handling is skipped; after
        // capture it runs for every load.
        if (!resultCaptured.get()) {
            showLoading = false;
        }

        if (showLoading) {
            super.onLoadStarted(view, url, favicon);
        }
    }

    @Override
    public void onLoadFinished(WebView view, String url) {
        if (!firstLoadFinished) {
            firstLoadFinished = true;
        } else {
            // The javascript: URL calls D3SJSInterface.processHTML with the page markup, which
            // reaches handleRedirectUrl on the bridge thread.
            view.loadUrl(String.format("javascript:window.%s.processHTML(document.getElementsByTagName('html')[0].innerHTML);",
                    javascriptInterfaceName));
        }
    }

    @Override
    protected Map<Object, Object> getUrlQueryParams(String url) {
        Map<Object, Object> result = super.getUrlQueryParams(url);

        synchronized (extraQueryParams) {
            // Extras are merged only into a non-null base map, and they overwrite any base keys
            // named MD or PaRes.
            if (result != null && extraQueryParams.size() > 0) {
                result.putAll(extraQueryParams);
            }
        }

        return result;
    }

    @Override
    protected void onActivityCheckoutOrderReady() {
        // do nothing
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }

    private void handleRedirectUrl(String html) {

        // After a pair has been captured, later pages are ignored.
        if (resultCaptured.get()) {
            return;
        }

        String mdResponse = "";
        String paRes = "";

        Matcher mdInputMatcher = mdInputPattern.matcher(html);
        Matcher paResInputMatcher = paResInputPattern.matcher(html);

        if (mdInputMatcher.find()) {
            mdResponse = mdInputMatcher.group(1);
        }

        if (paResInputMatcher.find()) {
            paRes = paResInputMatcher.group(1);
        }

        if (!TextUtils.isEmpty(mdResponse)) {
            Matcher mdValueMatcher = valuePattern.matcher(mdResponse);

            if (mdValueMatcher.find()) {
                mdResponse = mdValueMatcher.group(1);
            }
        }

        if (!TextUtils.isEmpty(paRes)) {
            Matcher paResValueMatcher = valuePattern.matcher(paRes);

            if (paResValueMatcher.find()) {
                paRes = paResValueMatcher.group(1);
            }
        }

        // A page that lacks either input stores nothing, so a later load can still capture the
        // pair.
        if (TextUtils.isEmpty(mdResponse) || TextUtils.isEmpty(paRes)) {
            return;
        }

        // compareAndSet lets only the first caller that found both values store them, even if two
        // bridge calls overlap.
        if (resultCaptured.compareAndSet(false, true)) {
            synchronized (extraQueryParams) {
                extraQueryParams.put("MD", mdResponse);
                extraQueryParams.put("PaRes", paRes);
            }
        }
    }

    class D3SJSInterface {
        @JavascriptInterface
        public void processHTML(String html) {
            handleRedirectUrl(html);
        }
    }
}
