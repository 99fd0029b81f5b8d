package com.raldeno.checkout.ui.base;

import android.view.View;

/**
 * Click listener of the shared checkout views: action 0 is the toolbar navigation, action 1 the
 * retry button of the full-screen error.
 */
final class CheckoutClickListener implements View.OnClickListener {
    static final int NAVIGATION = 0;
    static final int RETRY = 1;

    private final BaseCheckoutFragment<?> fragment;
    private final int action;

    CheckoutClickListener(BaseCheckoutFragment<?> fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == NAVIGATION) {
            fragment.onNavigationClick();
        } else if (action == RETRY) {
            BaseCheckoutFragment.notifyRetryClicked(fragment);
        }
    }
}
