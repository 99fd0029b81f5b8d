/*
 * Maps alert-dialog buttons to sheet actions. Each public constructor fills the private confirm
 * and decline actions from one sheet. For the Klarna sheet, confirming opens its policy URL and
 * declining does nothing extra. Only the negative handler also calls the base implementation.
 */
package com.raldeno.checkout.ui.sheets

import com.raldeno.checkout.utils.ConvenienceAlertDialogListener

internal class LeaveConfirmationListener private constructor(
    private val onConfirm: () -> Unit,
    private val onDecline: () -> Unit
) : ConvenienceAlertDialogListener() {

    constructor(sheet: KlarnaPayInThreeDetailsBottomSheet) : this({ sheet.openReadPolicyUrl() }, {})

    /**
     * The terms URL opens before "ok" is reported; declining reports "cancel".
     */
    constructor(sheet: TamaraExtraDetailsBottomSheet) : this(
        {
            sheet.openReadPolicyUrl()
            sheet.callback("ok")
        },
        { sheet.callback("cancel") }
    )

    override fun onNegativeButtonClick() {
        super.onNegativeButtonClick()
        onDecline()
    }

    override fun onPositiveButtonClicked() {
        onConfirm()
    }
}
