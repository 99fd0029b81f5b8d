/*
 * Dialog listener that, when the positive button is pressed, has the fragment open the URL its
 * data source builds for the contact-us path.
 */
package com.raldeno.farfetchshop.features.orderDetails

import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

internal class OpenConfirmationDialogListener constructor(
    private val orderDetailsFragment: OrderDetailsFragment
) : ConvenienceAlertDialogListener() {
    override fun onPositiveButtonClicked() {
        orderDetailsFragment.openBrowser(orderDetailsFragment.dataSource.getUrlForSection("/contact-us"))
    }
}
