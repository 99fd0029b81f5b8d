/*
 * Holds the mutable fields of a bag tracking event, mostly nullable with defaults so callers set
 * only what applies. It extends TrackingModelWithPerformance and supplies messageId and
 * posBannerValue for POSBannerTrackingModel. setContextualInfoFrom lets one model take the
 * basket-level totals from another.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.bag

import com.raldeno.core.tracking_v2.TrackingModelWithPerformance
import com.raldeno.farfetchshop.tracker.omnitracking.interfaces.POSBannerTrackingModel
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.models.LineItem
import com.raldeno.tracking.models.LineItemsWithPromotions
import com.raldeno.tracking.models.StoreLineItem

data class BagTrackingModel(
    var productId: Int? = null,
    var unitSalePrice: Double? = null,
    var unitFullPrice: Double? = null,
    var priceCurrency: String? = null,
    var actionArea: String? = null,
    var basketId: String? = null,
    var basketQuantity: Int? = null,
    var basketValue: Double? = null,
    var basketCurrency: String? = null,
    var skuItemList: String? = null,
    var movedToWishlist: Int = 0,
    override var messageId: String? = null,
    override var posBannerValue: String? = null,
    var hasError: Boolean? = false,
    var interactionType: OTExtendedContract.WishListInteraction? = null,
    var contactType: String? = null,
) : TrackingModelWithPerformance(), POSBannerTrackingModel {
    /**
     * Fields declared in the class body, from here down, are outside the data class constructor,
     * so equals, hashCode, toString and copy ignore them.
     */
    var creditValue = 0F
    var hasProductsEligibleCredit : Boolean ? = null
    /**
     * Each instance starts with its own empty mutable lists.
     */
    var lineItems: MutableList<LineItemsWithPromotions> = ArrayList()
    var tagList: MutableList<LineItem> = ArrayList()
    var productShippingOptions: MutableList<StoreLineItem> = ArrayList()

    // Copies the basket context (quantity, currency, value, SKUs) from another model
    fun setContextualInfoFrom(model: BagTrackingModel) {
        // A null in the source model overwrites a value already set here, and basketId and the
        // price fields are left untouched.
        this.basketQuantity = model.basketQuantity
        this.basketCurrency = model.basketCurrency
        this.basketValue = model.basketValue
        this.skuItemList = model.skuItemList
    }
}
