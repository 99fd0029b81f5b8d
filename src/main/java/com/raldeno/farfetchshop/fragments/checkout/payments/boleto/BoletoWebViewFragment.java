/*
 * Boleto confirmation web view: adds a notice to the app bar and hands downloads to the navigator.
 * It remembers the last URL passed through shouldOverrideUrl and opens a download only when its
 * URL matches that one, ignoring case.
 */
package com.raldeno.farfetchshop.fragments.checkout.payments.boleto;

import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.FFParentDataSource;
import com.raldeno.farfetchshop.fragments.checkout.payments.ConfirmWebViewFragment;
import com.raldeno.farfetchshop.views.ff.FFNotificationView;
import com.raldeno.paymentsapi.models.payments.Payment;

public class BoletoWebViewFragment extends ConfirmWebViewFragment<FFParentDataSource> {

    /**
     * Last URL seen by shouldOverrideUrl; it stays null until then, and while it is null every
     * download is ignored.
     */
    private String currentUrl = null;

    public static BoletoWebViewFragment newInstance(Payment payment) {
        BoletoWebViewFragment fragment = new BoletoWebViewFragment();
        Bundle bundle = createArguments(payment);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // appBarLayout and webView are inherited and checked for null, so each step is skipped
        // when its view is missing.
        if(appBarLayout != null){
            FFNotificationView message = new FFNotificationView(getContext());
            message.setText(R.string.boletowebviewfragment_message);
            appBarLayout.addView(message);
        }

        if(webView != null){
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    if(getNavigator() != null && currentUrl != null){
                        // A download started from the URL the page last navigated to is opened;
                        // one from any other URL is dropped.
                        if(url.compareToIgnoreCase(currentUrl) == 0){
                            getNavigator().openDownloadUrl(url);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected boolean shouldOverrideUrl(WebView view, String url) {
        // The URL is recorded before deferring to the base class, whether or not the base class
        // then overrides the load.
        currentUrl = url;
        return super.shouldOverrideUrl(view, url);
    }
}
