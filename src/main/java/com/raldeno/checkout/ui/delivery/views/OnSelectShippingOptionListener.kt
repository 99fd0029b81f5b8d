/*
 * Callbacks from the shipping option views: a bundle-mode or plain option selection from the radio
 * buttons, and taps on a product's pre-order "learn more" link.
 */
package com.raldeno.checkout.ui.delivery.views

import com.raldeno.checkout.ui.delivery.models.ItemShippingOption
import com.raldeno.sdk.models.checkout.CheckoutItemDTO

interface OnSelectShippingOptionListener {
    fun onSelectBundle(selectedShippingOption: ItemShippingOption)
    fun onSelectShippingOption(selectedShippingOption: ItemShippingOption)
    fun onClickPreorder(checkoutItem: CheckoutItemDTO)
}
