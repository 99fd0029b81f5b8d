/*
 * Update prompt dialog. instance stores the message and version in the arguments and sets the
 * listener; onCreateDialog builds an AlertDialog and attaches the two button listeners once it is
 * shown. The listener is a plain property rather than an argument, so it is not restored when the
 * fragment is recreated.
 */
package com.raldeno.farfetchshop.fragments.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.raldeno.farfetchshop.R

/**
 * Offers the new app version: download passes [version] to the listener, later just reports it.
 */
class VersionUpdateDialog : DialogFragment() {

    interface OnVersionUpdateDialogInteractionListener {
        fun onDownload(dialog: VersionUpdateDialog, version: String?)
        fun onLater(dialog: VersionUpdateDialog)
    }

    var interactionListener: OnVersionUpdateDialogInteractionListener? = null

    /**
     * Read from the arguments on each access; it is null when no arguments or no version were set.
     */
    val version: String? get() = arguments?.getString(ARG_VERSION)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The buttons are created with null handlers, and their real listeners are attached after
        // showing. Listeners attached directly to the buttons replace AlertDialog's automatic
        // dismiss on click.
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(arguments?.getString(ARG_CONTENT))
            .setPositiveButton(R.string.app_app_upgrade, null)
            .setNegativeButton(R.string.app_app_upgrade_later, null)
            .create()
        // getButton returns null until the dialog is shown, so the listeners can only be attached
        // in the show listener.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(VersionUpdateDialogDownloadClickListener(this))
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(VersionUpdateDialogLaterClickListener(this))
        }
        return dialog
    }

    companion object {
        @JvmStatic
        val TAG: String = "VersionUpdateDialog"

        private const val ARG_CONTENT = "ARG_CONTENT"
        private const val ARG_VERSION = "ARG_VERSION"

        /**
         * Content and version may be null; a null content gives a dialog with no message.
         */
        @JvmStatic
        fun instance(content: String?, version: String?, listener: OnVersionUpdateDialogInteractionListener?) =
            VersionUpdateDialog().apply {
                arguments = Bundle().apply {
                    putString(ARG_CONTENT, content)
                    putString(ARG_VERSION, version)
                }
                interactionListener = listener
            }
    }
}
