/*
 * Maps delivery bundle data into ItemShippingOption rows for the checkout delivery screen. The two
 * builders fill the same row fields but from different sources. Standard rows take their dates
 * from the provisioning entry that matches the merchant. Upgrade rows take price, id and dates
 * from the options object itself. Both mark the row enabled and fall back to empty date strings
 * and merchant 0 when data is missing.
 */
package com.raldeno.checkout.ui.delivery

import android.content.res.Resources

import com.raldeno.checkout.ui.delivery.models.DeliveryBundleOptions
import com.raldeno.checkout.ui.delivery.models.ItemShippingOption
import com.raldeno.sdk.models.checkout.DeliveryBundleDTO
import com.raldeno.sdk.models.checkout.DeliveryProvisioningDTO
import com.raldeno.sdk.models.checkout.ItemDeliveryProvisioningDTO

object DeliveryBundlesOptionsHelper {

    fun buildItemShippingOptions(
            bundleOptions: DeliveryBundleOptions,
            bundle: DeliveryBundleDTO
    ): ItemShippingOption {
        // Picks the first bundle provisioning entry whose merchantId equals the option's
        // merchantID. If the list is non-null but has no match, first throws
        // NoSuchElementException. A null list leaves provisioning null, so both dates become empty
        // strings.
        val provisioning = bundleOptions.deliveryProvisioningBundle?.first {
            it.merchantId == bundleOptions.merchantID
        }
        return ItemShippingOption(bundleOptions.itemId).apply {
            this.bundleId = bundle.id
            isEnabled = true
            title = bundleOptions.name
            minDateDelivery = provisioning?.deliveryDateEstimateMinimum ?: ""
            maxDayDelivery = provisioning?.deliveryDateEstimateMaximum ?: ""
            isSelected = bundleOptions.isSelected
            // Standard rows are priced from the bundle's finalPrice, unlike upgrade rows, which
            // use bundleOptions.price.
            price = bundle.finalPrice
            deliveryOptionType = DeliveryOptions.getById(bundleOptions.serviceLevel?.description).matchingType
            merchantId = bundleOptions.merchantID ?: 0
        }
    }

    fun buildItemUpgradeShippingOptions(
            bundleOptions: DeliveryBundleOptions,
            bundle: DeliveryBundleDTO
    ): ItemShippingOption {
        // Upgrade rows use the option's own upgrade provisioning directly, with no filtering by
        // merchant.
        val provisioning = bundleOptions.deliveryProvisioningUpgrade

        return ItemShippingOption(bundleOptions.itemId).apply {
            this.bundleId = bundle.id
            // upgradeId carries the option id, while bundleId still points at the parent bundle.
            upgradeId = bundleOptions.id
            price = bundleOptions.price
            isEnabled = true
            title = bundleOptions.name
            minDateDelivery = provisioning?.deliveryDateEstimateMinimum ?: ""
            maxDayDelivery = provisioning?.deliveryDateEstimateMaximum ?: ""
            isSelected = bundleOptions.isSelected
            deliveryOptionType = DeliveryOptions.getById(bundleOptions.serviceLevel?.description).matchingType
            merchantId = bundleOptions.merchantID ?: 0
        }
    }

    /**
     * Resolves the title through DeliveryOptions.getById and returns the localized string for its
     * nameRes resource id.
     */
    fun getDisplayNameForBundle(bundleTitle: String, resources: Resources): String {
        return resources.getString(DeliveryOptions.getById(bundleTitle).nameRes)
    }

    /**
     * Returns the first provisioning entry, or null if the option or its list is null. An empty
     * list makes first throw.
     */
    fun setupBundleSameDayProvisioning(itemDeliveryOption: ItemDeliveryProvisioningDTO?): DeliveryProvisioningDTO? {
        return itemDeliveryOption?.provisioning?.first()
    }
}
