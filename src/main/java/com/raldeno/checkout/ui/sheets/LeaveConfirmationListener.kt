package com.raldeno.checkout.ui.sheets

import com.raldeno.checkout.utils.ConvenienceAlertDialogListener

internal class LeaveConfirmationListener(
    private val sheet: KlarnaPayInThreeDetailsBottomSheet
) : ConvenienceAlertDialogListener() {

    /**
     * Confirming opens the sheet's full policy URL.
     */
    override fun onPositiveButtonClicked() {
        sheet.openReadPolicyUrl()
    }
}
