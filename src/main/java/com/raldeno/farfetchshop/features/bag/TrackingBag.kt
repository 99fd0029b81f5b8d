/*
 * Declares the analytics calls the bag screen makes, one method per user action: checkout, size
 * and quantity selectors, closing items or the pre-order notice, moving items to the wishlist,
 * editing, changing size and quantity, and removing. The optional errorMessage and messageId
 * parameters default to null, so callers may leave them out.
 */
package com.raldeno.farfetchshop.features.bag

import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.tracking.omnitracking.events.bag.ItemCloseBagPageAction

interface TrackingBag {
    fun trackTappedCheckout()
    fun trackProceedToCheckout(
        errorMessage: String? = null,
    )

    fun trackOpenSizeSelector(bagItem: BagItem)
    fun trackOpenQuantitySelector(bagItem: BagItem)

    fun trackItemCloseAction(
        bag: BagItem,
        interactionType: ItemCloseBagPageAction.ItemCloseBagInteractionType,
    )

    fun trackGetInspired()
    fun trackTryToMoveProductToWishlist(bagItem: BagItem)

    fun trackPreOrderCloseAction()
    fun trackPreOrderGotItAction()

    fun trackMoveProductFromBagToWishlist(
        bagItem: BagItem,
        errorMessage: String? = null,
    )

    fun trackEditItemAction(
        bag: BagItem,
        errorMessage: String? = null,
    )

    fun trackChangeBagItemInformation(
        bagItem: BagItem,
        newSize: Int,
        newQuantity: Int,
        errorMessage: String? = null,
    )

    fun trackRemoveFromBag(
        bagItem: BagItem,
        errorMessage: String? = null,
    )

    fun trackMessageId(
        messageId: String? = null
    )
}
