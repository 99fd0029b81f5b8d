package com.raldeno.checkout.ui.views.dialogs

import android.content.Context
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.ds.dialogs.DialogButtonStyle
import com.raldeno.checkout.R
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener
import java.util.Locale

class PaybackDialogBuilder {

    companion object {

        @JvmStatic
        fun build(context: Context, onClick: (type: String) -> Unit): DSAlertDialog {
            val DS_GHOST_DARK = DialogButtonStyle.DS_GHOST_DARK
            // Only the positive label is uppercased; Locale.ROOT keeps the case mapping
            // independent of the device language.
            val configuration = DSDialogConfiguration(
                message = context.getString(R.string.ffcheckout_settings_leave_app),
                positiveButtonLabel = context.getString(R.string.ffcheckout_ok)
                    .uppercase(Locale.ROOT),
                negativeButtonLabel = context.getString(R.string.ffcheckout_cancel),
                negativeButtonStyle = DS_GHOST_DARK,
                positiveButtonStyle = DS_GHOST_DARK,
                isCancelable = true
            )
            // onClick gets "ok", "cancel" or "background"; "background" comes from back press or
            // outside tap, possible because isCancelable is true.
            return DSAlertDialog.newInstance(
                configuration,
                object : ConvenienceAlertDialogListener() {
                    override fun onPositiveButtonClicked() {
                        onClick("ok")
                    }

                    override fun onNegativeButtonClick() {
                        onClick("cancel")
                    }

                    override fun onCancel() {
                        onClick("background")
                    }
                })
        }

    }

}
