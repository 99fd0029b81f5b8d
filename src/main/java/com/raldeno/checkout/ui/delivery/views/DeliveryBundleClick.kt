/*
 * Callback contract that reports which delivery bundle was tapped, by its string id.
 */
package com.raldeno.checkout.ui.delivery.views

interface DeliveryBundleClick {
  fun onDeliveryBundleClick(deliveryBundleId: String)
}
