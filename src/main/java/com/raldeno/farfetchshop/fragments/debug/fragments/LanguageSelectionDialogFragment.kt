/*
 * Supplies a dialog fragment whose dialog is a plain AlertDialog, created through a companion
 * factory that returns a fresh fragment on each call.
 */
package com.raldeno.farfetchshop.fragments.debug.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class LanguageSelectionDialogFragment : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(
            languages: List<String>,
            onLanguageSelected: (language: String) -> Unit
        ): LanguageSelectionDialogFragment {
            return LanguageSelectionDialogFragment()
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireContext() throws IllegalStateException when the fragment is detached, but
        // onCreateDialog runs only after attachment.
        return AlertDialog.Builder(requireContext()).create()
    }
}
