/*
 * Confirmation dialog for account deletion. Agreeing records the click and opens the
 * delete-account URL through the parent fragment; cancel only closes the dialog.
 */
package com.raldeno.farfetchshop.fragments.me

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.raldeno.farfetchshop.R

/** Asks to confirm account deletion; agreeing opens the delete-account page of the parent's presenter. */
class FFDeleteAccountModal : DialogFragment() {

    /**
     * The agree action does nothing unless the dialog is a child of a PersonalDetailsFragment,
     * because the as? cast yields null otherwise.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.account_me_account_delete_account_popup_title)
            .setMessage(R.string.account_me_account_delete_account_popup_desc)
            .setPositiveButton(R.string.account_me_account_delete_account_popup_agree) { _, _ ->
                (parentFragment as? PersonalDetailsFragment)?.run {
                    // The click is tracked before the browser is opened.
                    dataSource.trackOnClickDeleteAccount()
                    openBrowser(dataSource.deleteAccountUrl)
                }
            }
            .setNegativeButton(R.string.account_me_account_delete_account_popup_cancel, null)
            .create()

    companion object {
        const val TAG = "FFDeleteAccountModal"
    }
}
