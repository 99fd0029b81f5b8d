/*
 * Confirms address deletion: a positive click on the alert dialog calls deleteAddress on the given
 * fragment.
 */
package com.raldeno.farfetchshop.features.me

import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

class DeleteAddressDialogListener(
    private val fragment: MeAddEditAddressFragment
): ConvenienceAlertDialogListener() {

    override fun onPositiveButtonClicked() {
        fragment.deleteAddress()
    }

}
