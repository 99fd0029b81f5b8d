package com.raldeno.checkout.ui.sheets

import com.raldeno.checkout.utils.ConvenienceAlertDialogListener

class LeaveConfirmationListener(private val sheet: TamaraExtraDetailsBottomSheet) :
    ConvenienceAlertDialogListener() {
    override fun onNegativeButtonClick() {
        super.onNegativeButtonClick()
        sheet.callback("cancel")
    }

    /**
     * The terms URL opens before "ok" is reported. The base class handling is not called here.
     */
    override fun onPositiveButtonClicked() {
        sheet.apply {
            openReadPolicyUrl()
            callback("ok")
        }
    }

}
