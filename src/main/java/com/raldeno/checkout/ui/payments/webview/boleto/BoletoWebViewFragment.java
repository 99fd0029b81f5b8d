/*
 * Shows the boleto payment page in a web view, adds a boleto notice banner to the app bar, and
 * hands matching downloads to the hosting activity. Each URL intercepted by onOverrideUrlLoading
 * is stored in loadedUrl. The download listener set in onViewCreated compares every download URL
 * against that stored value. A download opens in the external browser only when an activity
 * callback exists and the two URLs are equal ignoring case. Back navigation shows a confirmation
 * dialog instead of leaving directly.
 */
package com.raldeno.checkout.ui.payments.webview.boleto;

import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.raldeno.checkout.R;
import com.raldeno.checkout.ui.payments.webview.ConfirmWebViewFragment;
import com.raldeno.checkout.ui.payments.webview.ConfirmWebViewPresenter;
import com.raldeno.checkout.ui.views.FFNotificationView;

public class BoletoWebViewFragment extends ConfirmWebViewFragment<ConfirmWebViewPresenter> {
    /**
     * Last URL seen by onOverrideUrlLoading; stays null until the first intercepted navigation, so
     * any earlier download is ignored.
     */
    public String loadedUrl = null;

    @Override
    public boolean registerToEventBus() {
        return false;
    }

    @Override
    public void onActivityCheckoutOrderReady() {

    }

    @Override
    public void navigateBack() {
        // Back goes through the confirmation dialog rather than popping the screen at once.
        showConfirmationDialog();
    }

    @Override
    public boolean onOverrideUrlLoading(WebView view, String url) {
        // Stored before delegating, so the value is kept whatever the superclass returns.
        loadedUrl = url;
        return super.onOverrideUrlLoading(view, url);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The banner is added only when the superclass provides an app bar layout.
        if (mAppBarLayout != null) {
            FFNotificationView boletoNotificationView = new FFNotificationView(getContext());
            boletoNotificationView.setText(R.string.ffcheckout_boleto_notification_msg);
            mAppBarLayout.addView(boletoNotificationView);
        }

        if ((mPaymentWebView != null)) {
            mPaymentWebView.setDownloadListener(new DownloadListener() {
                @Override
                public final void onDownloadStart(final String url, final String userAgent,
                                                  final String contentDisposition, final String mimetype,
                                                  final long contentLength) {
                    if (BoletoWebViewFragment.this.getActivityCallback() != null) {
                        if (BoletoWebViewFragment.this.loadedUrl != null) {
                            if (url.compareToIgnoreCase(BoletoWebViewFragment.this.loadedUrl) == 0) {
                                BoletoWebViewFragment.this.getActivityCallback().openBrowser(url);
                            }
                        }
                    }
                }
            });
        }

    }
}
