/*
 * Sends product page events to AppsFlyer as flat string maps handed to the base class dispatch.
 * Both methods copy fields from a ProductTrackingModel, and the add-to-bag event also takes the
 * merchant and source supplied by the caller.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.pdp

import com.raldeno.farfetchshop.tracker.trackingv2.BaseAppsFlyerEvents

object ProductAppsFlyerEvents : BaseAppsFlyerEvents() {
    fun dispatchAddToBag(model: ProductTrackingModel, merchantId: Int?, source: String?) {
        val attributes = mutableMapOf<String, String>()
        attributes["itemId"] = model.productId.toString()
        attributes["retailPrice"] = model.unitSalePrice.toString()
        attributes["currencyCode"] = model.priceCurrency.toString()
        // A missing size is sent as an empty string, while a null merchantId or source becomes the
        // text "null" through Kotlin's nullable toString.
        attributes["itemSize"] = model.sizeId ?: ""
        attributes["merchantId"] = merchantId.toString()
        attributes["source"] = source.toString()
        attributes["uniqueViewId"] = model.uniqueViewId
        dispatch("Add to Bag", attributes)
    }

    @Suppress("DEPRECATION")
    fun dispatchProductEvent(model: ProductTrackingModel) {
        // Mutable so contactType can be added afterwards; this event also carries itemSize and
        // uniqueViewId, which the Localytics product view omits.
        val attr = mutableMapOf(
            "itemId" to model.productId.toString(),
            "brandName" to model.brandName.toString(),
            "mainCategoryId" to model.categoryId.toString(),
            "currencyCode" to model.priceCurrency.toString(),
            "retailPrice" to model.unitSalePrice.toString(),
            "addedToBag" to model.addedToBag.toString(),
            "isExclusive" to model.isExclusive.toString(),
            "F90SizeUnavailable" to model.f90SizeUnavailable.toString(),
            "checkLocationShipInfo" to model.checkLocationShipInfo.toString(),
            "F90Item" to model.f90Item.toString(),
            "addedToWishlist" to model.addedToWishlist.toString(),
            "sizeModel" to model.sizeModel.toString(),
            "itemSize" to (model.sizeId ?: ""),
            "shippingAndReturnsViewed" to model.shippingAndReturnsViewed.toString(),
            "shopTheLook" to model.shopTheLook.toString(),
            "viewGender" to model.viewGender.toString(),
            "uniqueViewId" to model.uniqueViewId)

        // contactType is only included when present, so the key is absent rather than empty when
        // the model has none.
        model.contactType?.apply {
            attr["contactType"] = this
        }

        dispatch("Product View", attr)
    }

}
