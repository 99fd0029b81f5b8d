/*
 * Shows a payment confirmation page in a WebView and reports how it ends. The Payment comes from
 * the fragment arguments, and its post values are form-encoded and POSTed to its confirmation URL.
 * Each page start is checked against a cancel prefix and a redirect prefix. A cancel closes the
 * screen. A redirect pops the fragment and posts a WebPaymentFinishedEvent carrying the URL's
 * query parameters. Subclasses can turn on a back/forward/reload toolbar through hasToolbar and
 * change URL handling, redirect and cancel behaviour through the protected hooks.
 */
package com.raldeno.farfetchshop.fragments.checkout.payments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.FFParentDataSource;
import com.raldeno.farfetchshop.fragments.FFParentFragment;
import com.raldeno.farfetchshop.utils.events.WebPaymentFinishedEvent;
import com.raldeno.paymentsapi.models.payments.Payment;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class ConfirmWebViewFragment<T extends FFParentDataSource> extends FFParentFragment<T> {
    /**
     * Log tag taken from the runtime class, so each subclass logs under its own name.
     */
    private final String tag = getClass().getSimpleName();

    protected AppBarLayout appBarLayout;
    protected WebView webView;
    protected Payment payment;

    private Toolbar toolbar;
    private MenuItem goBackItem;
    private MenuItem goForwardItem;
    private MenuItem reloadItem;
    /**
     * Set to true once any request other than the confirmation URL itself is intercepted; the
     * shown code never sets it back to false. It gates hiding of the progress bar.
     */
    private boolean externalPageSeen = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout that getResourceLayout reports.
        return inflater.inflate(R.layout.layout_fragment_web_view, container, false);
    }

    @Override
    public int getResourceLayout() {
        return R.layout.layout_fragment_web_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a Payment argument nothing is set up: webView and toolbar stay null, so
        // onBackPress simply closes the screen.
        payment = getPaymentArgument();
        if (payment != null) {
            appBarLayout = (AppBarLayout) view.findViewById(R.id.root_app_bar);

            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            if (progressBar != null) {
                // The bar stays visible until a resource loads after an external page has been
                // seen (see onLoadResource).
                progressBar.setVisibility(View.VISIBLE);
            }

            // hasToolbar returns false here, so only subclasses that override it get the
            // navigation menu.
            if (hasToolbar()) {
                toolbar = (Toolbar) view.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    toolbar.inflateMenu(R.menu.webview);
                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            if (item != null && webView != null) {
                                switch (item.getItemId()) {
                                    case R.id.action_refresh:
                                        webView.reload();
                                        break;

                                    case R.id.action_back:
                                        if (webView.canGoBack()) {
                                            webView.goBack();
                                        }
                                        break;

                                    case R.id.action_forward:
                                        if (webView.canGoForward()) {
                                            webView.goForward();
                                        }
                                        break;
                                }
                            }
                            // Returning false reports the click as not consumed, even after acting
                            // on it.
                            return false;
                        }
                    });
                    // Items are kept so onPageFinished can enable back/forward to match the
                    // WebView history.
                    goForwardItem = toolbar.getMenu().findItem(R.id.action_forward);
                    goBackItem = toolbar.getMenu().findItem(R.id.action_back);
                    reloadItem = toolbar.getMenu().findItem(R.id.action_refresh);
                }
            }

            webView = (WebView) view.findViewById(R.id.webView);
            if (webView != null) {
                WebSettings webSettings = webView.getSettings();
                // JavaScript and DOM storage are switched on for the payment page's scripts.
                webSettings.setJavaScriptEnabled(true);

                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                webSettings.setAppCacheEnabled(false);
                webSettings.setDomStorageEnabled(true);

                // Cache and history are wiped before loading, so each confirmation starts with no
                // cached pages and back cannot reach pages from an earlier session.
                webView.clearCache(true);
                webView.clearHistory();

                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        return ConfirmWebViewFragment.this.shouldOverrideUrl(view, url);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // Callbacks that arrive after the navigator is gone are ignored. The
                        // cancel prefix is tested before the redirect prefix, and the check runs
                        // at page start, before any content of that page is shown.
                        if (getNavigator() != null) {
                            if (url.startsWith("https://www.store.example/mobile/cancel")) {
                                cancelPayment();
                            } else if (url.startsWith("https://www.store.example/mobile/redirect")) {
                                onPaymentRedirect(view, url);
                            }
                        }
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Once the page has loaded, update the navigation buttons
                        if (toolbar != null) {
                            if (goBackItem != null) {
                                goBackItem.setEnabled(webView.canGoBack());
                            }
                            if (goForwardItem != null) {
                                goForwardItem.setEnabled(webView.canGoForward());
                            }
                            if (reloadItem != null) {
                                reloadItem.setEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onLoadResource(WebView view, String s) {
                        super.onLoadResource(view, s);

                        // Hides the bar on the first resource load after externalPageSeen flips;
                        // loads of the confirmation URL alone leave it spinning.
                        if (externalPageSeen && progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                        // Case-insensitive comparison: the confirmation URL itself is not counted,
                        // but the first request for any other URL (redirect target or
                        // sub-resource) sets the flag.
                        if (url != null && url.compareToIgnoreCase(payment.getConfirmationRedirectUrl()) != 0 && !externalPageSeen) {
                            externalPageSeen = true;
                        }
                        return super.shouldInterceptRequest(view, url);
                    }
                });
                // Example: post values {amount=10, ref=a b} give "amount=10&ref=a+b", sent as
                // UTF-8 bytes in a POST. Encoding or load errors are only logged.
                String postData = buildPostBody();
                try {
                    webView.postUrl(payment.getConfirmationRedirectUrl(), postData.getBytes("UTF-8"));
                } catch (Exception e) {
                    Log.e(tag, "postUrl", e);
                }
            }
        }
    }

    @Override
    public boolean onBackPress() {
        // Returning false lets the host handle back when no navigator is available.
        if (getNavigator() == null){
            return false;
        }

        if (toolbar == null || webView == null) {
            // Without web navigation, back just leaves the screen
            getNavigator().close();
        } else  {
            // Back first walks the web history and closes the screen only at its start; true
            // always reports the press as handled.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                getNavigator().close();
            }
        }
        return true;
    }

    @Override
    public void reloadData() {
        // nothing to do here...
    }

    @Override
    protected void onNavigationClick() {
        if (getNavigator() != null) {
            getNavigator().close();
        }
    }

    /**
     * Uses the "PAYMENT" key that getPaymentArgument reads back.
     */
    protected static Bundle createArguments(Payment payment) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PAYMENT", payment);
        return bundle;
    }

    /**
     * Pops this fragment before posting the event on the default EventBus, with the payment and
     * the parsed query map (null only if url is null).
     */
    protected void onPaymentRedirect(WebView view, String url) {
        if (getNavigator() != null) {
            getNavigator().popFragment();
            EventBus.getDefault().post(new WebPaymentFinishedEvent(payment, parseQueryParams
                    (url)));
        }
    }

    /**
     * Default lets the WebView load every URL itself.
     */
    protected boolean shouldOverrideUrl(WebView view, String url) {
        return false;
    }

    protected void cancelPayment() {
        if (getNavigator() != null) {
            getNavigator().close();
        }
    }

    /**
     * Example: ".../redirect?status=ok&id=a%20b" gives {status=ok, id=a b}. With no '?', indexOf
     * returns -1 and the whole URL is split. Pairs without exactly one '=' ("flag", "a=b=c") are
     * skipped, a repeated key keeps its last value, and a null url returns null.
     */
    protected Map<Object, Object> parseQueryParams(String url) {
        Map<Object, Object> queryPairs = null;
        if (url != null) {
            String[] pairs = url.substring(url.indexOf("?") + 1).split("&");
            queryPairs = new HashMap<>();
            for (String pair : pairs) {
                try {
                    String[] vals = pair.split("=");
                    if (vals.length == 2) {
                        queryPairs.put(URLDecoder.decode(vals[0], "UTF-8"), URLDecoder.decode(vals[1], "UTF-8"));
                    }
                } catch (Exception e) {
                    Log.e(tag, "shouldOverrideUrlLoading", e);
                }
            }
        }
        return queryPairs;
    }

    protected boolean hasToolbar() {
        return false;
    }

    /**
     * Keys and values are turned into text with String.valueOf, so a null value is sent as "null".
     * A null or empty map gives "". Entries are joined with '&' in the map's iteration order, with
     * no trailing '&'.
     */
    private String buildPostBody() {
        StringBuilder postData = new StringBuilder();
        if (payment.getConfirmationRedirectUrlPostValues() != null) {
            for (Iterator<Map.Entry<Object, Object>> it = payment.getConfirmationRedirectUrlPostValues().entrySet()
                    .iterator(); it.hasNext(); ) {
                Map.Entry<Object, Object> param = it.next();

                try {
                    postData.append(URLEncoder.encode(String.valueOf(param.getKey()), "UTF-8"))
                            .append('=')
                            .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));

                    if (it.hasNext()) {
                        postData.append('&');
                    }

                } catch (UnsupportedEncodingException e) {
                    Log.e(tag, "createPostBody", e);
                }
            }
        }
        return postData.toString();
    }

    private Payment getPaymentArgument() {
        // The cast expects the Serializable stored by createArguments under "PAYMENT".
        return (Payment) getArguments().getSerializable("PAYMENT");
    }
}
