package com.raldeno.checkout.ui.delivery.views

import com.raldeno.sdk.models.checkout.CheckoutItemDTO

/**
 * Interface for handling clicks on an item with preorder in the delivery screen
 */
interface PreorderPieceClickListener {
    /**
     * Called when the preorder action of [checkoutItem] is clicked
     */
    fun onClickPreorder(checkoutItem: CheckoutItemDTO)
}
