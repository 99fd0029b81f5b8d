/*
 * Groups one merchant's products with its standard and upgrade shipping options for a single
 * delivery card. Each product is wrapped as it is added. Both option lists are filled through add
 * methods that skip entries already present and make a newly selected entry the only selected one
 * among those already added.
 */
package com.raldeno.checkout.ui.delivery.models

import android.text.Spanned

import com.raldeno.checkout.ui.models.FFShippingOptionProduct
import com.raldeno.sdk.models.checkout.CheckoutItemDTO

/**
 * Because this is a data class, equals and hashCode use only merchantId and merchantName, so the
 * lists and the spanned text do not affect equality.
 */
data class BundleShippingOptionsCard(
    var merchantId: Int = -1,
    var merchantName: String = ""
) {
    var shippingTextSpanned: Spanned? = null

    var shippingOptions: MutableList<ItemShippingOption> = mutableListOf()

    var upgradeShippingOptions: MutableList<ItemShippingOption> = mutableListOf()
    var products: MutableList<FFShippingOptionProduct> = mutableListOf()

    fun addProduct(checkoutItem: CheckoutItemDTO?) {
        products.add(FFShippingOptionProduct(checkoutItem))
    }

    fun addShippingOption(shippingOption: ItemShippingOption) {
        // Duplicates are detected with contains, so detection depends on ItemShippingOption
        // equality, and a duplicate is ignored without changing selection.
        if (!shippingOptions.contains(shippingOption)) {
            // Selections are cleared before adding, so adding A (selected) and then B (selected)
            // leaves only B selected.
            if (shippingOption.isSelected) {
                shippingOptions.forEach { it.isSelected = false }
            }
            shippingOptions.add(shippingOption)
        }
    }

    fun addUpgradeShippingOption(shippingOption: ItemShippingOption) {
        if (!upgradeShippingOptions.contains(shippingOption)) {
            // Upgrade options follow the same duplicate and selection rules, but kept apart from
            // the standard list.
            if (shippingOption.isSelected) {
                upgradeShippingOptions.forEach { it.isSelected = false }
            }
            upgradeShippingOptions.add(shippingOption)
        }
    }
}
