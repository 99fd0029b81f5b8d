/*
 * Sends a RemoveFromBag event through the inherited dispatch, with the product and variant ids as
 * its attributes.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.bag

import com.raldeno.farfetchshop.tracker.omnitracking.BaseMoEngageEvents

object BagMoEngageEvents : BaseMoEngageEvents() {
    fun dispatchRemoveFromBag(productId: Int, variantId: String) {
        dispatch(
            "RemoveFromBag",
            mapOf<String, Any>("ProductId" to productId, "VariantId" to variantId)
        )
    }
}
