/*
 * On the positive button, leaves the app for a browser showing the presenter-built
 * returns-and-refunds URL.
 */
package com.raldeno.checkout.ui.confirmation

import com.raldeno.checkout.utils.ConvenienceAlertDialogListener

class CheckoutConfirmationFragmentShowLeaveAppConfirmationDialogListener(val fragment: CheckoutConfirmationFragment) :
    ConvenienceAlertDialogListener() {
    override fun onPositiveButtonClicked() {
        // The cast fails with ClassCastException unless dataSource is a
        // CheckoutConfirmationPresenter.
        fragment.openBrowser(
            (fragment.dataSource as CheckoutConfirmationPresenter).getUrlForSection(
                "/returns-and-refunds/"
            )
        )
    }
}
