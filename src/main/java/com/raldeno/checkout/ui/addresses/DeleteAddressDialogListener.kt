/*
 * Handles the delete confirmation for a single card. Cancelling or choosing the negative button
 * snaps the swipe view back, while the positive button hands the address and its swipe view to the
 * fragment for deletion.
 */
package com.raldeno.checkout.ui.addresses

import com.raldeno.branding.FFbSwipeView
import com.raldeno.checkout.utils.ConvenienceAlertDialogListener
import com.raldeno.sdk.models.addresses.FlatAddressDTO

class DeleteAddressDialogListener(
    private val fragment: AddressListFragment,
    private val address: FlatAddressDTO,
    private val swipeView: FFbSwipeView
) : ConvenienceAlertDialogListener() {

    override fun onCancel() {
        swipeView.resetView()
    }

    override fun onNegativeButtonClick() {
        swipeView.resetView()
    }

    override fun onPositiveButtonClicked() {
        fragment.deleteAddress(address, swipeView)
    }
}
