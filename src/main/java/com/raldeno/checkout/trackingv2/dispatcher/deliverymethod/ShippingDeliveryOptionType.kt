/*
 * Labels sent as the option "type" in delivery-selection events.
 */
package com.raldeno.checkout.trackingv2.dispatcher.deliverymethod

enum class ShippingDeliveryOptionType(val id: String) {
    BUNDLE("Bundle"),
    UPGRADE("Upgrade")
}
