/*
 * Builds a DSAlertDialog from string resources: it fills one DSDialogConfiguration and passes it,
 * with the optional positive listener, to DSAlertDialog.newInstance. With a null context the
 * title, message and positive text are empty.
 */
package com.raldeno.farfetchshop.fragments.me

import android.content.Context
import androidx.annotation.StringRes
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.ds.dialogs.OnActionListener

/** Builds a [DSAlertDialog] from string resources. */
object ConvenienceAlertDialog {
    const val TAG = DSAlertDialog.TAG

    class Builder(
        private val context: Context?,
        @StringRes private val title: Int,
        @StringRes private val message: Int
    ) {
        private val configuration = DSDialogConfiguration()
        private var listener: OnActionListener? = null

        fun addPositiveButton(@StringRes text: Int, listener: OnActionListener? = null) = apply {
            // Calling this again replaces both the text and the listener.
            configuration.positiveBtnText = context?.getString(text).orEmpty()
            this.listener = listener
        }

        fun addNegativeButton(@StringRes text: Int) = apply {
            // Unlike the positive text, this stays null when there is no context.
            configuration.negativeBtnText = context?.getString(text)
        }

        /**
         * Title and message are resolved only here. Repeated calls reuse the same configuration
         * object.
         */
        fun create(): DSAlertDialog {
            configuration.title = context?.getString(title).orEmpty()
            configuration.message = context?.getString(message).orEmpty()
            return DSAlertDialog.newInstance(configuration, listener)
        }
    }
}
