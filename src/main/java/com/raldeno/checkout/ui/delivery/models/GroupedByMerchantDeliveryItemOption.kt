/*
 * Groups bundle shipping option cards by merchant id; the default LinkedHashMap keeps insertion
 * order.
 */
package com.raldeno.checkout.ui.delivery.models

import java.util.LinkedHashMap

internal data class GroupedByMerchantDeliveryItemOption(
    // Key: Merchant ID
    var bundleShippingOptionsCard: Map<Int, BundleShippingOptionsCard> = LinkedHashMap()
)

internal typealias DeliveryItemOptions = Collection<GroupedByMerchantDeliveryItemOption>
