/*
 * Adds a fragment extension that resolves four string resources into a design-system alert and
 * shows it through the parent fragment manager.
 */
package com.raldeno.checkout.ui.payments.creditcard

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener

/** Shows a confirm/deny alert built from string resources; skipped once the fragment manager is destroyed. */
fun Fragment.showConfirmationDialog(
    @StringRes titleStringRes: Int,
    @StringRes messageStringRes: Int,
    @StringRes positiveStringRes: Int,
    @StringRes negativeStringRes: Int,
    dialogAlertListener: ConvenienceAlertDialogListener
) {
    // Showing through a destroyed manager would fail, so the call becomes a no-op instead.
    if (parentFragmentManager.isDestroyed) return
    val config = DSDialogConfiguration(
        title = getString(titleStringRes),
        message = getString(messageStringRes),
        positiveBtnText = getString(positiveStringRes),
        negativeBtnText = getString(negativeStringRes)
    )
    // The strings are resolved before this point, so the dialog gets plain text rather than
    // resource ids.
    DSAlertDialog.newInstance(config, dialogAlertListener).show(parentFragmentManager, DSAlertDialog.TAG)
}
