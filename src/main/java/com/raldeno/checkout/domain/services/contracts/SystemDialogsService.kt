package com.raldeno.checkout.domain.services.contracts

import androidx.fragment.app.Fragment

import com.raldeno.checkout.ui.addresses.ChangeCountryData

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
}
