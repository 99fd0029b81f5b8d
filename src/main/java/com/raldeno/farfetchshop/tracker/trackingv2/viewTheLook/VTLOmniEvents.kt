/*
 * Copies product id, sale price, full price and currency from a view-the-look model into a
 * MoveToWishlistAction and dispatches it through the Omni base.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.viewTheLook

import com.raldeno.farfetchshop.tracker.providers.omnitracking.events.product.MoveToWishlistAction
import com.raldeno.farfetchshop.tracker.trackingv2.BaseOmniEvents

object VTLOmniEvents : BaseOmniEvents() {
    @JvmStatic
    fun dispatchMoveToWishlist(model: VTLTrackingModel) = model.run {
        MoveToWishlistAction().apply {
            // this@run names the model, because inside apply a bare productId would resolve to the
            // action's own property.
            productId = this@run.productId
            unitSalePrice = this@run.unitSalePrice
            unitFullPrice = this@run.unitFullPrice
            priceCurrency = this@run.priceCurrency
        }.run { dispatch(this) }
    }
}
