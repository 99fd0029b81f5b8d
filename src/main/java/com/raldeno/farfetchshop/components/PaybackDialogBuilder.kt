/*
 * Builds a dismissible confirmation dialog with OK and Cancel buttons that runs a caller-supplied
 * action only when OK is pressed.
 */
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
        /**
         * JvmStatic lets Java callers invoke build directly on the class, without going through
         * Companion.
         */
        @JvmStatic
        fun build(context: Context, onClick: () -> Unit): DSAlertDialog {
            // Only the positive label is upper-cased, and Locale.ROOT keeps that result the same
            // whatever the device locale is; the cancel label keeps its resource casing.
            val config = DSDialogConfiguration(
                    message = context.getString(R.string.settings_leave_app),
                    positiveBtnText = context.getString(R.string.ok).uppercase(Locale.ROOT),
                    positiveBtnStyle = DialogButtonStyle.DS_GHOST_DARK,
                    negativeBtnText = context.getString(R.string.cancel),
                    negativeBtnStyle = DialogButtonStyle.DS_GHOST_DARK,
                    dismissible = true)

            // The anonymous listener captures onClick, so the action runs from the dialog's
            // positive-button callback.
            return DSAlertDialog.newInstance(config, object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    onClick.invoke()
                }

                // Cancel triggers nothing, so onClick never runs on this path.
                override fun onNegativeButtonClick() {
                    // Nothing to do
                }
            })
        }
    }
}
