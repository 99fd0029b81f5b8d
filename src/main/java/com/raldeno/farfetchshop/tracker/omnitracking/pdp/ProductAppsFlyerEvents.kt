/*
 * Sends AppsFlyer product page-view and add-to-bag events from a ProductTrackingModel. Both
 * methods build the same attribute map of content id, currency, price, unique view id and content
 * type. Each map is dispatched twice, under one event name and again under that name with a 2
 * suffix.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.pdp

import com.raldeno.farfetchshop.tracker.omnitracking.BaseAppsFlyerEvents

internal object ProductAppsFlyerEvents : BaseAppsFlyerEvents() {
    fun dispatchPageView(model: ProductTrackingModel) {

        // Without a selected size the event refers to the whole product group
        val isProductGroup: Boolean = model.sizeId.isNullOrBlank()

        // Values are stringified with toString, so a null productId, for example, is sent as the
        // text "null" and the key is still present.
        val eventValues = mutableMapOf<String, Any>()
        eventValues.apply {
            put("af_content_id", model.productId.toString())
            put("af_currency", model.priceCurrency.toString())
            put("af_price", model.unitSalePrice.toString())
            put("uniqueViewId", model.uniqueViewId)
            // For example, a sizeId of null, "" or "  " gives product_group, and "38" gives
            // product.
            put("af_content_type", if(isProductGroup) "product_group" else "product")
        }

        dispatch(
            eventName = "af_content_view",
            attributes = eventValues
        )

        // The same map instance is passed to both dispatches, so the two events carry identical
        // attributes.
        dispatch(
            eventName = "af_content_view2",
            attributes = eventValues
        )
    }

    fun dispatchAddToBag(model: ProductTrackingModel) {
        val isProductGroup: Boolean = model.sizeId.isNullOrBlank()

        val eventValues = mutableMapOf<String, Any>()
        eventValues.apply {
            put("af_content_id", model.productId.toString())
            put("af_currency", model.priceCurrency.toString())
            put("af_price", model.unitSalePrice.toString())
            put("uniqueViewId", model.uniqueViewId)
            put("af_content_type", if(isProductGroup) "product_group" else "product")
        }

        dispatch(
            eventName = "af_add_to_cart",
            attributes = eventValues
        )

        dispatch(
            eventName = "af_add_to_cart2",
            attributes = eventValues
        )
    }
}
