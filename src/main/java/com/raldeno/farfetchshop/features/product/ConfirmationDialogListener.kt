/*
 * Turns a lambda into an alert-dialog listener that runs it when the positive button is clicked.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

 class ConfirmationDialogListener(val confirmAction: () -> Unit) : ConvenienceAlertDialogListener() {
 override fun onPositiveButtonClicked() {
        confirmAction()
    }
}
