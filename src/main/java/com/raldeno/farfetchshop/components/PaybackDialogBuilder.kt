package com.raldeno.farfetchshop.components

import android.content.Context
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.ds.dialogs.DialogButtonStyle
import com.raldeno.common.R
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener
import java.util.Locale

class PaybackDialogBuilder {

    companion object {
        @JvmStatic
        fun build(context: Context, onClick: () -> Unit): DSAlertDialog {
            val config = DSDialogConfiguration(
                    content = context.getString(R.string.settings_leave_app),
                    positiveText = context.getString(R.string.ok).uppercase(Locale.ROOT),
                    positiveDialogButtonStyle = DialogButtonStyle.DS_GHOST_DARK,
                    negativeText = context.getString(R.string.cancel),
                    negativeDialogButtonStyle = DialogButtonStyle.DS_GHOST_DARK,
                    isCancelableByTouchOutside = true)

            return DSAlertDialog.newInstance(config, object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    onClick.invoke()
                }

                override fun onNegativeButtonClick() {
                    // Nothing to do
                }
            })
        }
    }
}
