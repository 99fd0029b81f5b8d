/*
 * Mutable holder for delivery data fetched from the remote store: bundle, provisioning and upgrade
 * lists, plus string-keyed maps to item and upgrade provisioning. Every field is a var with a
 * default, so an instance can start empty and be filled later.
 */
package com.raldeno.checkout.data.repositories.checkout

import com.raldeno.sdk.models.checkout.DeliveryBundleDTO
import com.raldeno.sdk.models.checkout.DeliveryBundleUpgradeDTO
import com.raldeno.sdk.models.checkout.ItemDeliveryProvisioningDTO

data class ShippingOptionsTrackingCache(
    var deliveryBundleList: List<DeliveryBundleDTO> = mutableListOf(),
    var itemDeliveryProvisioningList: List<ItemDeliveryProvisioningDTO>? = null,
    var deliveryBundleUpgradeList: List<DeliveryBundleUpgradeDTO>? = null,
    var itemDeliveryToProvisioningMap: MutableMap<String, List<ItemDeliveryProvisioningDTO>> = mutableMapOf(),
    var upgradeToProvisioningMap: MutableMap<String, ItemDeliveryProvisioningDTO> = mutableMapOf()
)
