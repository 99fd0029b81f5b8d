/*
 * Builds a dismissible alert that asks whether to leave the app, and reports how it closed through
 * one string callback: "ok", "cancel" or "background".
 */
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
            // Both buttons share this ghost dark style, so positive and negative differ only in
            // their text.
            val DS_GHOST_DARK = DialogButtonStyle.DS_GHOST_DARK
            // The OK label is uppercased with Locale.ROOT so the result does not depend on the
            // device's locale rules; the cancel label keeps its resource casing.
            val configuration = DSDialogConfiguration(
                message = context.getString(R.string.ffcheckout_settings_leave_app),
                positiveBtnText = context.getString(R.string.ffcheckout_ok)
                    .uppercase(Locale.ROOT),
                negativeBtnText = context.getString(R.string.ffcheckout_cancel),
                negativeBtnStyle = DS_GHOST_DARK,
                positiveBtnStyle = DS_GHOST_DARK,
                dismissible = true
            )
            return DSAlertDialog.newInstance(
                configuration,
                object : ConvenienceAlertDialogListener() {
                    override fun onPositiveButtonClicked() {
                        onClick("ok")
                    }

                    override fun onNegativeButtonClick() {
                        onClick("cancel")
                    }

                    // Cancelling without a button reports "background" instead of either button
                    // string; this can happen because dismissible is true.
                    override fun onCancel() {
                        onClick("background")
                    }
                })
        }

    }

}
