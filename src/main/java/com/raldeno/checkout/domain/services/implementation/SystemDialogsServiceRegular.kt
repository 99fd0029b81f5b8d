/*
 * Shows the checkout's Android dialogs and passes the user's choice back to callers. Language
 * changes go through a router built on each call from the injected localization data and the
 * target country. Address deletion and generic errors use plain AlertDialogs whose buttons and
 * cancellation are relayed to a ConvenienceAlertDialogListener.
 */
package com.raldeno.checkout.domain.services.implementation

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.raldeno.checkout.R
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.domain.services.contracts.SystemDialogsService
import com.raldeno.checkout.domain.services.implementation.systemdialogs.changelanguage.ChangeCountryDialogRouter
import com.raldeno.checkout.ui.addresses.ChangeCountryData
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener

/**
 * Regular implementation.
 */
internal class SystemDialogsServiceRegular(
    private val localizationData: LocalizationData
) : SystemDialogsService {

    override fun askConfirmationToChangeLanguage(
        fragment: Fragment,
        targetCountryData: ChangeCountryData,
        onConfirm: () -> Unit,
        onDeny: () -> Unit)
    {
        // If the fragment has no context, no dialog is shown and neither callback runs.
        fragment.context?.let { context ->
            ChangeCountryDialogRouter(
                localizationData = localizationData,
                targetCountryData = targetCountryData
            ).routeTo(context).show(
                fragment = fragment,
                listener = object : ConvenienceAlertDialogListener() {
                    // The base listener handling runs before the caller's deny callback.
                    override fun onNegativeButtonClick() {
                        super.onNegativeButtonClick()
                        onDeny()
                    }

                    override fun onPositiveButtonClicked() {
                        super.onPositiveButtonClicked()
                        onConfirm()
                    }
                }
            )
        }
    }

    /**
     * Cancelling with back or an outside tap calls onCancel, not onNegativeButtonClick, so the
     * listener sees a cancel apart from an explicit negative choice.
     */
    override fun showDeleteAddressDialog(context: Context, listener: ConvenienceAlertDialogListener): Boolean {
        AlertDialog.Builder(context)
            .setMessage(R.string.ffcheckout_delete_address_confirmation)
            .setPositiveButton(R.string.ffcheckout_delete) { _, _ -> listener.onPositiveButtonClicked() }
            .setNegativeButton(R.string.ffcheckout_cancel) { _, _ -> listener.onNegativeButtonClick() }
            .setOnCancelListener { listener.onCancel() }
            .show()
        // The result is always true once show() returns; the user's answer arrives only through
        // the listener.
        return true
    }

    /**
     * Only a positive button is offered; any other dismissal is reported through onCancel.
     */
    override fun showGenericErrorDialog(context: Context, listener: ConvenienceAlertDialogListener) {
        AlertDialog.Builder(context)
            .setMessage(R.string.ffcheckout_generic_please_try_again_error)
            .setPositiveButton(R.string.ffcheckout_ok) { _, _ -> listener.onPositiveButtonClicked() }
            .setOnCancelListener { listener.onCancel() }
            .show()
    }
}
