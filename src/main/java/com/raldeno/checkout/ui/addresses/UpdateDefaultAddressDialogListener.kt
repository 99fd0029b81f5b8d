/*
 * Handles the error dialog after a failed default-address update: cancel and the positive button
 * both finish the host activity, which is skipped when the fragment is detached.
 */
package com.raldeno.checkout.ui.addresses

import com.raldeno.checkout.utils.ConvenienceAlertDialogListener

class UpdateDefaultAddressDialogListener(
    private val fragment: AddressListFragment
) : ConvenienceAlertDialogListener() {

    override fun onCancel() {
        fragment.activity?.finish()
    }

    override fun onPositiveButtonClicked() {
        fragment.activity?.finish()
    }
}
