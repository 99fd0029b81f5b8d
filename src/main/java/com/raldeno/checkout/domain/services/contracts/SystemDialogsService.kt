package com.raldeno.checkout.domain.services.contracts

import android.content.Context
import androidx.fragment.app.Fragment

import com.raldeno.checkout.ui.addresses.ChangeCountryData
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener

/**
 * Service to allow the presentations of system dialogs.
 */
interface SystemDialogsService {

    /**
     * Ask the user for a confirmation to be able to change the language/country.
     * Triggers onConfirm if the user answer affirmatively to the dialog, otherwise triggers onDeny.
     */
    fun askConfirmationToChangeLanguage(
        fragment: Fragment,
        targetCountryData: ChangeCountryData,
        onConfirm: () -> Unit,
        onDeny: () -> Unit = { }
    )

    /** Asks the user to confirm deleting an address; returns true once the dialog is shown. */
    fun showDeleteAddressDialog(context: Context, listener: ConvenienceAlertDialogListener): Boolean

    /** Tells the user that something went wrong. */
    fun showGenericErrorDialog(context: Context, listener: ConvenienceAlertDialogListener)
}
