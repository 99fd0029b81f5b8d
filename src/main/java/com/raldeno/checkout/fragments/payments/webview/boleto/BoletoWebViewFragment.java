/*
 * Shows a boleto payment in the inherited confirmation web view, adds a notice banner to the app
 * bar, and hands boleto downloads to an external browser. onOverrideUrlLoading records each URL
 * the page navigates to in lastUrl. The download listener set in onViewCreated opens a download
 * only when its URL matches that recorded URL, ignoring case. The fragment ignores the
 * checkout-order-ready hook and does not register on the event bus.
 */
package com.raldeno.checkout.fragments.payments.webview.boleto;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.raldeno.checkout.R;
import com.raldeno.checkout.datasources.BaseCheckoutDataSource;
import com.raldeno.checkout.fragments.payments.webview.ConfirmWebViewFragment;
import com.raldeno.checkout.ui.FFNotificationView;
import com.raldeno.paymentsapi.models.payments.Payment;

public class BoletoWebViewFragment extends ConfirmWebViewFragment<BaseCheckoutDataSource> {
    public static BoletoWebViewFragment newInstance(Payment payment) {
        BoletoWebViewFragment fragment = new BoletoWebViewFragment();
        fragment.setArguments(buildBundle(payment));
        return fragment;
    }

    /**
     * URL last passed through onOverrideUrlLoading; while it is still null, every download is
     * ignored.
     */
    private String lastUrl = null;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mAppBarLayout != null) {
            FFNotificationView notificationView = new FFNotificationView(getContext());
            notificationView.setText(R.string.ffcheckout_boleto_notification_msg);
            mAppBarLayout.addView(notificationView);
        }
        if (mPaymentWebView != null) {

            mPaymentWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                    if (getActivityCallback() != null && lastUrl != null && url.compareToIgnoreCase(lastUrl) == 0) {
                        getActivityCallback().openBrowser(url);
                    }
                }
            });
        }
    }

    @Override
    protected boolean onOverrideUrlLoading(WebView view, String url) {
        // Stored before delegating, so the base class still decides whether the load is
        // overridden.
        lastUrl = url;
        return super.onOverrideUrlLoading(view, url);
    }

    @Override
    protected void onActivityCheckoutOrderReady() {
        // do nothing
    }

    @Override
    public boolean registerToEventBus() {
        return false;
    }
}
