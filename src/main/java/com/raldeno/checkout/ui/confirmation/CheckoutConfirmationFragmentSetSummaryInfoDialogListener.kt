/*
 * Opens the presenter-built returns-and-refunds URL in a browser when the dialog's positive button
 * is pressed.
 */
package com.raldeno.checkout.ui.confirmation

import com.raldeno.checkout.utils.ConvenienceAlertDialogListener

class CheckoutConfirmationFragmentSetSummaryInfoDialogListener(val fragment: CheckoutConfirmationFragment) :
    ConvenienceAlertDialogListener() {
    override fun onPositiveButtonClicked() {
        // Throws ClassCastException if dataSource is not a CheckoutConfirmationPresenter.
        fragment.openBrowser(
            (fragment.dataSource as CheckoutConfirmationPresenter).getUrlForSection(
                "/returns-and-refunds/"
            )
        )
    }
}
