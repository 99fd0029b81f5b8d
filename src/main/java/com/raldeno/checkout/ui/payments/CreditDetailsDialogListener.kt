/*
 * Opens, through the given fragment, the browser at the data source's URL for the
 * terms-and-conditions section when the positive button is pressed.
 */
package com.raldeno.checkout.ui.payments

import com.raldeno.checkout.utils.ConvenienceAlertDialogListener

class CreditDetailsDialogListener(private val fragment: PaymentsFragment) :
    ConvenienceAlertDialogListener() {
    public override fun onPositiveButtonClicked() {
        fragment.openBrowser(
            fragment.dataSource.getUrlForSection(
                "/terms-and-conditions"
            )
        )
    }
}
