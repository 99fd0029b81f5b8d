/*
 * Sends MoEngage product page-view and add-to-bag events that carry the product id, and the
 * variant id for add to bag.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.pdp

import com.raldeno.farfetchshop.tracker.omnitracking.BaseMoEngageEvents

internal object ProductMoEngageEvents : BaseMoEngageEvents() {

    fun dispatchPageView(model: ProductTrackingModel) {
        // No event is sent when the model has no product id.
        model.productId?.let { productId ->
            val eventValues = mapOf<String, Any?>("ProductId" to productId)
            dispatch(
                eventName = "ProductPageView",
                properties = eventValues
            )
        }
    }


    /**
     * Unlike the page view, both ids are non-null here, so callers must already have them.
     */
    fun dispatchAddToBag(productId: Int, variantId: String) {
        val eventValues = mapOf(
            "ProductId" to productId,
            "VariantId" to variantId
        )

        dispatch(
            eventName = "AddToBag",
            properties = eventValues
        )
    }
}
