/*
 * Sends the shopping bag view event with the basket figures turned into strings, then merges in
 * the model.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.bag

import com.raldeno.farfetchshop.tracker.trackingv2.BaseLocalyticsEvents

object BagLocalyticsEvents : BaseLocalyticsEvents() {
    @JvmStatic
    fun dispatchEvent(model: BagTrackingModel) {
        // Zero counters become n/a. The moved and size counts must be positive, but the quantity
        // change only needs to be nonzero, so -2 is sent as "-2" and 0 as n/a. source is always
        // n/a.
        dispatch(
            "Shopping Bag View",
            mutableMapOf(
                "quantity" to model.basketQuantity.orNA(),
                "bagTotal" to "${model.basketValue}",
                "movedToWishlist" to if (model.movedToWishlist > 0) "${model.movedToWishlist}" else "n/a",
                "totalQuantityChanged" to if (model.totalQuantityChanged != 0) "${model.totalQuantityChanged}" else "n/a",
                "sizesChanged" to if (model.sizesChanged > 0) "${model.sizesChanged}" else "n/a",
                "currencyCode" to model.basketCurrency,
                "source" to "n/a"
            ).merge(model)
        )
    }
}
