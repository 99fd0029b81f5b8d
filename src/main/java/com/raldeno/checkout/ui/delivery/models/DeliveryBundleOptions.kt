/*
 * Builds one UI option model for delivery choices from one of three SDK sources: a delivery
 * bundle, a bundle upgrade, or an item's own provisioning. The two bundle factories copy id,
 * selection, price, currency and rank from their source DTO. All three take item id and service
 * level from the item's provisioning, and take the merchant from its first entry. isSelected,
 * isBundle and merchantID are mutable, so callers can change them after construction.
 */
package com.raldeno.checkout.ui.delivery.models

import com.raldeno.checkout.ui.delivery.DeliveryBundlesOptionsHelper
import com.raldeno.sdk.models.checkout.DeliveryBundleDTO
import com.raldeno.sdk.models.checkout.DeliveryBundleUpgradeDTO
import com.raldeno.sdk.models.checkout.DeliveryProvisioningDTO
import com.raldeno.sdk.models.checkout.ItemDeliveryOptionWindowDTO
import com.raldeno.sdk.models.checkout.ItemDeliveryProvisioningDTO
import com.raldeno.sdk.models.checkout.ServiceLevelDTO
import com.raldeno.sdk.models.price.ProductPriceDTO

data class DeliveryBundleOptions(
    val id: String = "",
    val name: String = "",
    var isSelected: Boolean = false,
    var isBundle: Boolean = false,
    val price: Double = 0.0,
    val currency: String = "",
    val discount: Double? = null,
    val finalPrice: Double = 0.0,
    val itemId: Int = 0,
    val serviceLevel: ServiceLevelDTO? = null,
    val deliveryWindow: ItemDeliveryOptionWindowDTO? = null,
    val deliveryProvisioningBundle: List<DeliveryProvisioningDTO>? = null,
    val deliveryProvisioningUpgrade: DeliveryProvisioningDTO? = null,
    val priceTag: ProductPriceDTO.PriceTag? = null,
    var merchantID: Int? = 0,
    val rank: Int = 0
) {

    companion object {

        /**
         * Throws if itemDeliveryOption is null, if the bundle's discount is null, or if
         * provisioning is empty; discount and finalPrice keep their defaults.
         */
        fun fromBundle(
            deliveryBundle: DeliveryBundleDTO,
            itemDeliveryOption: ItemDeliveryProvisioningDTO?
        ) = DeliveryBundleOptions(
            id = deliveryBundle.id,
            name = itemDeliveryOption?.let { it.serviceLevel } ?.description ?: "",
            isSelected = deliveryBundle.isSelected,
            isBundle = true,
            // The bundle price is shown with its discount already applied
            price = deliveryBundle.price - deliveryBundle.discount!!,
            currency = deliveryBundle.currency ,
            itemId = itemDeliveryOption!!.itemId,
            serviceLevel = itemDeliveryOption.serviceLevel,
            deliveryProvisioningUpgrade = DeliveryBundlesOptionsHelper.setupBundleSameDayProvisioning(
                itemDeliveryOption
            ),
            merchantID = itemDeliveryOption.provisioning.first().merchantId,
            rank =  deliveryBundle.rank
        )

        /**
         * Unlike fromBundle, keeps the raw upgrade price and leaves isBundle false, and the first
         * provisioning entry becomes the upgrade provisioning. Throws on a null itemDeliveryOption
         * or an empty provisioning list.
         */
        fun fromDeliveryBundleUpgrade(
            bundleUpgrade: DeliveryBundleUpgradeDTO,
            itemDeliveryOption: ItemDeliveryProvisioningDTO?
        ) = DeliveryBundleOptions(
            id = bundleUpgrade.id,
            name = itemDeliveryOption?.let { it.serviceLevel } ?.description ?: "",
            isSelected = bundleUpgrade.isSelected,
            price = bundleUpgrade.price,
            currency = bundleUpgrade.currency,
            itemId = itemDeliveryOption!!.itemId,
            serviceLevel = itemDeliveryOption.serviceLevel,
            deliveryProvisioningUpgrade = itemDeliveryOption.provisioning.first(),
            merchantID = itemDeliveryOption.provisioning.first().merchantId,
            rank =  bundleUpgrade.rank
        )

        /**
         * The option is preselected, its id stays empty, and the whole provisioning list is kept.
         * A null serviceLevel or an empty provisioning list throws.
         */
        fun fromItemDeliveryProvisioning(itemDeliveryOption: ItemDeliveryProvisioningDTO): DeliveryBundleOptions{
            return DeliveryBundleOptions(
                name = itemDeliveryOption.serviceLevel!!.description,
                isSelected = true,
                itemId = itemDeliveryOption.itemId,
                serviceLevel = itemDeliveryOption.serviceLevel,
                deliveryProvisioningBundle = itemDeliveryOption.provisioning,
                merchantID = itemDeliveryOption.provisioning.first().merchantId,
            )
        }
    }
}
