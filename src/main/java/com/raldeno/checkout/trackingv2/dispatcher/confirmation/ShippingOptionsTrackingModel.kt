/*
 * Builds a mutable tracking record for one delivery bundle offered to a checkout item.
 * fromDeliveryBundle copies the bundle's fields plus the given merchant and delivery type, then
 * fills in the estimated delivery dates. A selected bundle takes its dates from the shared
 * repository tracking cache, looked up by bundle id, then item, then merchant. An unselected
 * bundle takes the item's delivery window from the bundle itself. When a lookup finds nothing,
 * both dates stay null.
 */
package com.raldeno.checkout.trackingv2.dispatcher.confirmation

import com.raldeno.checkout.data.repositories.checkout.CheckoutRepository
import com.raldeno.checkout.data.repositories.checkout.ShippingOptionsTrackingCache
import com.raldeno.checkout.trackingv2.dispatcher.deliverymethod.ShippingDeliveryOptionType
import com.raldeno.sdk.models.checkout.DeliveryBundleDTO
import com.raldeno.sdk.models.checkout.ItemDeliveryOptionDTO

data class ShippingOptionsTrackingModel(
    var serviceTypeName: String? = null,
    var id: String? = null,
    var price: Double? = null,
    var priceCurrency: String? = null,
    var discount: Double? = null,
    var estimatedDeliveryDateMin: String? = null,
    var merchantId: Int? = null,
    var type: String? = null,
    var estimatedDeliveryDateMax: String? = null,
    var isSelected: Boolean? = null,
    var finalPrice: Double? = null
) {
    companion object {
        fun fromDeliveryBundle(
            bundle: DeliveryBundleDTO,
            merchantId: Int,
            checkoutItemId: Int,
            deliveryType: ShippingDeliveryOptionType
        ): ShippingOptionsTrackingModel {
            return ShippingOptionsTrackingModel(
                serviceTypeName = bundle.name,
                id = bundle.id,
                price = bundle.price,
                priceCurrency = bundle.currency,
                discount = bundle.discount,
                merchantId = merchantId,
                type = deliveryType.id,
                isSelected = bundle.isSelected,
                finalPrice = bundle.finalPrice
            ).apply {
                // This runs after construction, so isSelected, id and merchantId are already set;
                // the fill methods read all three.
                fillDeliveryEstimate(checkoutItemId, bundle.itemsDeliveryOptions)
            }
        }
    }

    private fun fillDeliveryEstimate(
        checkoutItemId: Int,
        itemsDeliveryOptions: List<ItemDeliveryOptionDTO>
    ) {
         // A null isSelected fails the == true check, so it is treated as unselected.
         if (isSelected == true) {
             fillDeliveryForSelected(checkoutItemId)
        } else {
            fillDeliveryForUnselected(checkoutItemId, itemsDeliveryOptions)
        }
    }

    private fun fillDeliveryForSelected(
        checkoutItemId: Int
    ) {
        // If several provisioning entries share the item id, only the first is used; if none
        // matches, both dates keep their null defaults.
        getTrackingData().itemDeliveryToProvisioningMap[id]?.firstOrNull { itemProvisioning ->
            itemProvisioning.itemId == checkoutItemId
        }?.let { deliveryProvisioning ->
            // Dates fall back to null when this merchant has no provisioning entry
            val provisionData = deliveryProvisioning.provisioning.firstOrNull { provisioningDTO ->
                provisioningDTO.merchantId == merchantId
            }
            estimatedDeliveryDateMin = provisionData?.deliveryDateEstimateMinimum
            estimatedDeliveryDateMax = provisionData?.deliveryDateEstimateMaximum
        }
    }

    private fun fillDeliveryForUnselected(
        checkoutItemId: Int,
        itemsDeliveryOptions: List<ItemDeliveryOptionDTO>
    ) {
        // Only the first option for the item counts; with no match, window is null and both dates
        // become null.
        val window = itemsDeliveryOptions.firstOrNull { itemOption ->
            itemOption.itemId == checkoutItemId
        }?.deliveryWindow
        estimatedDeliveryDateMin = window?.min
        estimatedDeliveryDateMax = window?.max
    }

    /**
     * The singleton's cache is read on each call, so the dates reflect whatever it holds when the
     * model is built.
     */
    private fun getTrackingData(): ShippingOptionsTrackingCache =
        CheckoutRepository.getInstance().trackingCacheData
}
