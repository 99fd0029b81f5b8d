/*
 * Holds the values collected for a checkout summary tracking event as one mutable record, built on
 * the shared TrackingModelWithPerformance base class.
 */
package com.raldeno.checkout.trackingv2.dispatcher.checkoutSummary

import com.raldeno.core.tracking_v2.TrackingModelWithPerformance
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

/**
 * Every constructor parameter has a default, so an empty instance can be created and its var
 * fields filled in as data arrives. Unset fields stay null, except userCheckoutType, which starts
 * as MultiStep, and orderSummary, which starts as false. The generated equals, hashCode, toString
 * and copy use only these constructor properties, not any state held in the base class.
 */
data class SummaryTrackingModel(
    var checkoutOrderId: Int? = null,
    var skuItemList: String? = null,
    var itemPriceList: String? = null,
    var itemSalePriceList: String? = null,
    var userCheckoutType: OTExtendedContract.UserCheckoutType = OTExtendedContract.UserCheckoutType.MultiStep,
    var orderValue: Double? = null,
    var orderVAT: Double? = null,
    var orderCurrency: String? = null,
    var saleProductCount: Int? = null,
    var productCount: Int? = null,
    var shippingTotalValue: Double? = null,
    var promoCode: String? = null,
    var itemQuantityList: String? = null,
    var productShippingOptions: String? = null,
    var lineItems: String? = null,
    var tagList: String? = null,
    var shippingAddressId: String? = null,
    var billingAddressId: String? = null,
    var defaultPaymentMethod: String? = null,
    var savedLastPaymentMethods: List<String>? = null,
    var quickCheckoutFailureReasons: List<String>? = null,
    var screenTag: String? = null,
    var orderSummary: Boolean = false,
    var orderId: String? = null,
    var purchaseTotal: Double? = null,
    var purchasePrices: String? = null,
    var purchaseQuantities: String? = null,
    var purchaseItems: String? = null,
    var hasProductsEligibleCredit: Boolean? = null,
    var creditValue: Double? = null
) : TrackingModelWithPerformance()
