/*
 * Collects product and user-action values for one tracking model as mutable properties on top of
 * TrackingModelWithPerformance. Nothing here enforces an order of assignment: callers set
 * whichever fields they have, and unset ones keep null, false or -1.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.pdp

import com.raldeno.core.tracking_v2.TrackingModelWithPerformance
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.models.ProductPromoLabelTag

class ProductTrackingModel : TrackingModelWithPerformance() {
    var actionArea: String? = null
    var addedToBag = false
    var addedToWishlist = false
    var attributesList: String? = null
    var brandName: String? = null
    var categoryId: Int? = null
    var categoryName: String? = null
    var contactType: String? = null
    var department: String? = null
    var designerId: Int? = null
    var designerName: String? = null
    /**
     * Nullable Boolean, so null (never set) stays distinct from an explicit false; isPreOrder and
     * isF90Item behave the same.
     */
    var hasError: Boolean? = null
    var hasProductsEligibleCredit: Boolean? = null
    var isExclusive = false
    /**
     * Each list element maps a String key to its ProductPromoLabelTag list; the whole list stays
     * null until assigned.
     */
    var itemList: ArrayList<Map<String, List<ProductPromoLabelTag>>>? = null
    var itemSize: String? = null
    var merchantId: Int? = null
    var messageComponentsList: List<Map<String, String>>? = null
    var messageId: String? = null
    var isPreOrder: Boolean? = null
    var numberOfSizes: Int? = null
    var priceCurrency: String? = null
    var priceType: OTExtendedContract.PriceType? = null
    var productId: Int? = null
    var recommendationsSource: String? = null
    var scaleId: String? = null
    var shippingAndReturnsViewed = false
    var shopTheLook: Int? = null
    var sizeId: String? = null
    var sizeModel: String? = null
    /**
     * Defaults to -1 instead of null, unlike the other Int properties, so an unset store reads as
     * -1.
     */
    var storeId = -1
    var tagList: String? = null
    var tagSkuList: String? = null
    var totalStock: Int? = null
    var unitFullPrice: Double? = null
    var unitSalePrice: Double? = null
    var viewGender: OTExtendedContract.ViewGender? = null
    var interactionType: OTExtendedContract.WishListInteraction? = null
    var lineItems: String? = null
    var productShippingOptions: String? = null
    var isF90Item: Boolean? = null
    var checkLocationShipInfo = false
}
