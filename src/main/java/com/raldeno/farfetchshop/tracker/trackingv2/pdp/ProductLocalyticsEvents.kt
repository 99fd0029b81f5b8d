/*
 * Sends product page events to Localytics. Each method builds a string map from a
 * ProductTrackingModel and passes it through a base class helper, merge or addMandatoryActions,
 * before dispatch, so model-wide data is added on top of the event's own keys.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.pdp

import com.raldeno.farfetchshop.tracker.trackingv2.BaseLocalyticsEvents
import kotlin.jvm.JvmStatic

object ProductLocalyticsEvents : BaseLocalyticsEvents() {
    @JvmStatic
    fun dispatchProductEvent(model: ProductTrackingModel) {
        // Ids and price are sent with toString, while the other fields go through orNA; unlike the
        // AppsFlyer product view there is no itemSize or uniqueViewId key.
        val attr = mutableMapOf(
            "itemId" to model.productId.toString(),
            "brandName" to orNA(model.brandName),
            "mainCategoryId" to model.categoryId.toString(),
            "currencyCode" to orNA(model.priceCurrency),
            "retailPrice" to model.unitSalePrice.toString(),
            "addedToBag" to orNA(model.addedToBag),
            "isExclusive" to orNA(model.isExclusive),
            "F90SizeUnavailable" to orNA(model.f90SizeUnavailable),
            "checkLocationShipInfo" to orNA(model.checkLocationShipInfo),
            "F90Item" to orNA(model.f90Item),
            "addedToWishlist" to orNA(model.addedToWishlist),
            "sizeModel" to orNA(model.sizeModel),
            "shippingAndReturnsViewed" to orNA(model.shippingAndReturnsViewed),
            "shopTheLook" to orNA(model.shopTheLook),
            "viewGender" to orNA(model.viewGender))

        model.contactType?.apply {
            attr["contactType"] = this
        }

        dispatch("Product View", merge(attr, model))
    }

    @JvmStatic
    fun onClickVTL(model: ProductTrackingModel) {
        // Every value of toMap is sent as its text.
        dispatch("Tap Shop the Look", model.toMap().mapValues { it.value.toString() })
    }

    @JvmStatic
    fun dispatchAddToBag(model: ProductTrackingModel, merchantId: Int?, source: String?) {
        // A null merchantId or source is sent as the text "null".
        dispatch("Add to Bag", addMandatoryActions(mapOf("itemId" to model.productId.toString(), "retailPrice" to model.unitSalePrice.toString(), "currencyCode" to model.priceCurrency.toString(), "merchantId" to merchantId.toString(), "source" to source.toString()), model).map)
    }

    @JvmStatic
    fun trackSocialShare(model: ProductTrackingModel?) {
        // With a null model, contentID becomes the text "null" and the null model is still passed
        // to addMandatoryActions.
        dispatch("Social Share", addMandatoryActions(mapOf("context" to "PDP", "contentID" to (model?.productId).toString()), model).map)
    }

    @JvmStatic
    fun trackDesignerLabelTapped(model: ProductTrackingModel?) {
        dispatch("Designer Label Tapped", addMandatoryActions(mapOf("context" to "pdp_designer_label", "contentID" to (model?.productId).toString()), model).map)
    }

}
