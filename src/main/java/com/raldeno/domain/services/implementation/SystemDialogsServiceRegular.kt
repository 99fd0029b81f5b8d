/*
 * Shows a design-system alert dialog asking whether to leave the app, and wires its positive,
 * negative and cancel events to the caller's callbacks. If the fragment has no context or its
 * parent manager is destroyed, no dialog is shown and no callback ever fires.
 */
package com.raldeno.domain.services.implementation

import androidx.fragment.app.Fragment
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.ds.dialogs.DialogButtonStyle
import com.raldeno.domain.services.contracts.SystemDialogsService
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

class SystemDialogsServiceRegular : SystemDialogsService {
    override fun askConfirmationToLeaveTheApp(
        fragment: Fragment,
        onConfirm: () -> Unit,
        onDeny: () -> Unit,
        onCancel: () -> Unit
    ) {
        val listener = object : ConvenienceAlertDialogListener() {
            override fun onPositiveButtonClicked() {
                onConfirm.invoke()
            }

            override fun onCancel() {
                onCancel.invoke()
            }

            override fun onNegativeButtonClick() {
                onDeny.invoke()
            }
        }
        val context = fragment.context
        // Returns before any string lookup or manager use: the strings need a context, and a
        // destroyed FragmentManager cannot show the dialog.
        if (context == null || fragment.parentFragmentManager.isDestroyed) {
            return
        }
        val manager = fragment.parentFragmentManager
        val message = context.getString(com.raldeno.common.R.string.settings_leave_app)
        val btnName = context.getString(android.R.string.ok)
        val btnCancelName = context.getString(android.R.string.cancel)
        // The title is left empty, and both buttons share the ghost-dark style with the platform's
        // OK and Cancel labels.
        val configuration =
            DSDialogConfiguration(
                title = "",
                message = message,
                positiveBtnStyle = DialogButtonStyle.DS_GHOST_DARK,
                positiveBtnText = btnName,
                negativeBtnStyle = DialogButtonStyle.DS_GHOST_DARK,
                negativeBtnText = btnCancelName
            )
        // The dialog is shown on the fragment's parent manager under a fixed tag.
        DSAlertDialog.newInstance(dialogConfig = configuration, listener = listener)
            .show(manager, "DSAlertDialog")
    }
}
