/*
 * Turns a view-the-look wishlist move into events for three trackers. createModel gives the base
 * dispatcher a fresh VTLTrackingModel. trackMoveToWishlist writes the product data into that
 * model, then sends the Omni, AppsFlyer and Firebase wishlist events in that order.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.viewTheLook

import androidx.lifecycle.Lifecycle
import com.raldeno.farfetchshop.tracker.trackingv2.wishlist.WishListAppsFlyerEvents
import com.raldeno.farfetchshop.tracker.trackingv2.wishlist.WishListFirebaseEvents
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class VTLTrackingDispatcher(lifecycle: Lifecycle) : BaseTrackingDispatcher<VTLTrackingModel>(lifecycle) {

    override fun createModel() {
        model = VTLTrackingModel()
    }

    /**
     * No generic dispatch happens here, and events go out only from trackMoveToWishlist.
     */
    override fun dispatchEvent() = Unit

    fun trackMoveToWishlist(productId: Int, unitSalePrice: Double, unitFullPrice: Double, priceCurrency: String) {
        // While model is null, nothing is stored and none of the three events is sent.
        model?.apply {
            this.productId = productId
            this.unitSalePrice = unitSalePrice
            this.unitFullPrice = unitFullPrice
            this.priceCurrency = priceCurrency
        }?.run {
            VTLOmniEvents.dispatchMoveToWishlist(this)
            // AppsFlyer receives an empty size string and the model's uniqueViewId.
            WishListAppsFlyerEvents.dispatchAddToWishList(productId, priceCurrency, unitSalePrice, uniqueViewId, "")
            WishListFirebaseEvents.dispatchAddToWishList(productId, priceCurrency, unitSalePrice)
        }
    }
}
