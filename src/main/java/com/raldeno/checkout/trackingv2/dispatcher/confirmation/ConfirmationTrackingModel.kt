/*
 * Holds the values gathered for an order-confirmation tracking event as one mutable record that
 * extends TrackingModel. Scalar fields start as null until they are set, while the collection
 * fields start as empty lists and string-keyed maps of item provisioning entries.
 */
package com.raldeno.checkout.trackingv2.dispatcher.confirmation

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.sdk.models.checkout.DeliveryBundleDTO
import com.raldeno.sdk.models.checkout.DeliveryBundleUpgradeDTO
import com.raldeno.sdk.models.checkout.ItemDeliveryProvisioningDTO

/**
 * Each construction gets fresh default collections, but copy() is shallow, so a copy shares the
 * same lists and maps as its source.
 */
data class ConfirmationTrackingModel(

    var orderId: String? = null,
    var quantity: Int? = null,
    var orderTotal: Double? = null,
    var currencyCode: String? = null,
    var product: String? = null,
    var shippingTotalValue: Double? = null,

    var orderCode: String? = null,
    var paymentMethod: String? = null,
    var deliveryBundles: MutableList<DeliveryBundleDTO> = mutableListOf(),
    var deliveryBundleUpgrade: MutableList<DeliveryBundleUpgradeDTO> = mutableListOf(),
    var bundleToItemProvisioningListMap: MutableMap<String, List<ItemDeliveryProvisioningDTO>> = mutableMapOf(),
    var upgradeToItemProvisioningMap: MutableMap<String, ItemDeliveryProvisioningDTO> = mutableMapOf(),

    var saleProductCount: Int? = null,
    var skuItemList: String? = null,
    var tagList: String? = null,
    var productShippingOptions: String? = null,
    var lineItems: String? = null,

    var hasProductsEligibleCredit: Boolean? = null

) : TrackingModel()
