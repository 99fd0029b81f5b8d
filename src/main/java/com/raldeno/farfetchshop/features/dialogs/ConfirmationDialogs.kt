/*
 * Builds and shows a leave-app confirmation alert with OK and Cancel buttons, and offers
 * lambda-based shortcuts. Each lambda form wraps its callback in a ConvenienceAlertDialogListener
 * that overrides only the positive-button click, then hands it to the listener-based form or to
 * DSAlertDialog's listener factory.
 */
package com.raldeno.farfetchshop.features.dialogs

import androidx.fragment.app.Fragment
import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.common.R
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

fun showLeaveAppConfirmationDialog(fragment: Fragment, listener: ConvenienceAlertDialogListener) {
    // A detached fragment has a null context, so nothing is shown and the listener is never
    // called.
    fragment.context?.let { context ->
        val fm = fragment.parentFragmentManager
        FFbAlertDialog.newInstance(
            "",
            context.getString(R.string.settings_leave_app),
            context.getString(R.string.ok),
            context.getString(R.string.cancel),
            listener
        ).show(fm, "FFbAlertDialog")
    }
}

fun showLeaveAppConfirmationDialog(fragment: Fragment, onPositiveBtnClick: () -> Unit) {
    showLeaveAppConfirmationDialog(fragment, object : ConvenienceAlertDialogListener() {
        override fun onPositiveButtonClicked() {
            onPositiveBtnClick()
        }
    })
}

/**
 * The extension and the lambda overload both compile to a static method taking a Fragment and a
 * function, so this JVM name keeps them apart.
 */
@JvmName("showLeaveAppConfirmationDialogFrom")
fun Fragment.showLeaveAppConfirmationDialog(onPositiveBtnClick: () -> Unit) =
    showLeaveAppConfirmationDialog(this, onPositiveBtnClick)

/** A [DSAlertDialog] that runs [onPositiveBtnClick] when its positive button is clicked. */
fun DSAlertDialog.Companion.newInstance(dialogConfig: DSDialogConfiguration, onPositiveBtnClick: () -> Unit): DSAlertDialog =
    newInstance(dialogConfig, object : ConvenienceAlertDialogListener() {
        override fun onPositiveButtonClicked() = onPositiveBtnClick()
    })
