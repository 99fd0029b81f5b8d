/*
 * Routes the payment page's toolbar menu items to its web view, reading the fragment's
 * mPaymentWebView at each click.
 */
package com.raldeno.checkout.ui.payments.webview;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.raldeno.checkout.R;

/**
 * Web navigation menu of the payment page: back, forward and reload act on its web view.
 */
final class ToolbarMenuClickListener implements Toolbar.OnMenuItemClickListener {
    private final ConfirmWebViewFragment<?> fragment;

    ToolbarMenuClickListener(ConfirmWebViewFragment<?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Without a web view, the item is left unconsumed.
        if (fragment.mPaymentWebView == null) {
            return false;
        }
        int id = item.getItemId();
        if (id == R.id.back_nav) {
            // Back and forward are consumed even when the history has no step to take, so the tap
            // then does nothing.
            if (fragment.mPaymentWebView.canGoBack()) fragment.mPaymentWebView.goBack();
        } else if (id == R.id.forward_nav) {
            if (fragment.mPaymentWebView.canGoForward()) fragment.mPaymentWebView.goForward();
        } else if (id == R.id.reload_nav) {
            fragment.mPaymentWebView.reload();
        } else {
            // Unknown items stay unconsumed so other handlers can act on them.
            return false;
        }
        return true;
    }
}
