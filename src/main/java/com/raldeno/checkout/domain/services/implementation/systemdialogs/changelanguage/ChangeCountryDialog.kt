/*
 * Shows a non-dismissible confirmation alert built from a ChangeCountryDialogData, with both
 * buttons in the ghost-dark style. The alert is attached to the fragment's parent fragment
 * manager, and button events go to the listener that is passed in.
 */
package com.raldeno.checkout.domain.services.implementation.systemdialogs.changelanguage

import androidx.fragment.app.Fragment
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.ds.dialogs.DialogButtonStyle
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener

internal class ChangeCountryDialog(private val dialogData: ChangeCountryDialogData) {
    fun show(fragment: Fragment, listener: ConvenienceAlertDialogListener) {
        // Returns without showing anything when the parent manager is already destroyed, so no
        // dialog transaction is committed to a dead manager.
        if (fragment.parentFragmentManager.isDestroyed) return

        val fragmentManager = fragment.parentFragmentManager

        val config = DSDialogConfiguration(
            title = dialogData.title,
            message = dialogData.message,
            positiveBtnText = dialogData.positiveBtnText,
            positiveBtnStyle = DialogButtonStyle.DS_GHOST_DARK,
            negativeBtnText = dialogData.negativeBtnText,
            negativeBtnStyle = DialogButtonStyle.DS_GHOST_DARK,
            dismissible = false
        )

        val alertDialog = DSAlertDialog.newInstance(config, listener)
        alertDialog.show(fragmentManager, "DSAlertDialog")
    }
}
