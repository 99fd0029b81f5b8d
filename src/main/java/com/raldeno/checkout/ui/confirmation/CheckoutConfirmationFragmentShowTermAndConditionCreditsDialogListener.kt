/*
 * Opens the terms-and-conditions URL in a browser when the dialog's positive button is pressed.
 */
package com.raldeno.checkout.ui.confirmation

import com.raldeno.checkout.utils.ConvenienceAlertDialogListener

class CheckoutConfirmationFragmentShowTermAndConditionCreditsDialogListener(val fragment: CheckoutConfirmationFragment) :
    ConvenienceAlertDialogListener() {
    override fun onPositiveButtonClicked() {
        // Called on dataSource's declared type with no cast; unlike the returns path, this section
        // path has no trailing slash.
        fragment.openBrowser(fragment.dataSource.getUrlForSection("/terms-and-conditions"))
    }
}
