/*
 * Holds the shopping-bag tracking fields, all mutable and defaulted, so an empty model can be
 * built and then filled by the dispatcher's setters and triggers.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.bag

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues

data class BagTrackingModel(
    var viewType: OTFieldValues.ViewType = OTFieldValues.ViewType.SHOPPING_BAG,
    var basketId: String = "",
    var basketQuantity: Int = 0,
    var basketValue: Double = 0.0,
    var basketCurrency: String = "",
    var skuItemList: String = "",
    var sizesChanged: Int = 0,
    var totalQuantityChanged: Int = 0,
    var movedToWishlist: Int = 0
) : TrackingModel() {

    /**
     * Carries basket totals, currency, SKU list and change counters into a new model; basketId and
     * viewType keep their defaults.
     */
    fun setContextualInfoFrom(model: BagTrackingModel) {
        this.basketQuantity = model.basketQuantity
        this.basketCurrency = model.basketCurrency
        this.basketValue = model.basketValue
        this.skuItemList = model.skuItemList
        this.sizesChanged = model.sizesChanged
        this.totalQuantityChanged = model.totalQuantityChanged
        this.movedToWishlist = model.movedToWishlist
    }

}
