/*
 * Declares delivery-bundle operations scoped to a checkout order: listing its bundles, reading a
 * bundle's upgrades, suppliers and timings, or provisioning details, and changing bundles or
 * upgrades through lists of OperationDTO. Every method takes the checkout order id first, and the
 * three write methods return Call<Void>.
 */
package com.raldeno.sdk.api.interfaces

import com.raldeno.sdk.models.checkout.DeliveryBundleDTO
import com.raldeno.sdk.models.checkout.DeliveryBundleUpgradeDTO
import com.raldeno.sdk.models.checkout.ItemDeliveryProvisioningDTO
import com.raldeno.sdk.models.checkout.OperationDTO
import retrofit2.Call

interface DeliveryBundleAPI {

    fun getDeliveryBundles(
        checkoutOrderID: Int
    ): Call<List<DeliveryBundleDTO>>

    fun getProvisioningDetails(
        checkoutOrderID: Int,
        deliveryBundleId: String,
        upgradeId: String
    ): Call<ItemDeliveryProvisioningDTO>

    fun getSuppliersAndTimings(
        checkoutOrderID: Int,
        deliveryBundleId: String
    ): Call<List<ItemDeliveryProvisioningDTO>>

    fun getUpgrades(
        checkoutOrderID: Int,
        deliveryBundleId: String
    ): Call<List<DeliveryBundleUpgradeDTO>>

    /**
     * Differs from updateUpgrades by also naming the upsell to select alongside the operations.
     */
    fun selectUpgrade(
        checkoutOrderID: Int,
        deliveryBundleId: String,
        deliveryBundleUpsellId: String,
        operations: List<OperationDTO>
    ): Call<Void>

    fun updateDeliveryBundle(
        checkoutOrderID: Int,
        deliveryBundleId: String,
        operations: List<OperationDTO>
    ): Call<Void>

    fun updateUpgrades(
        checkoutOrderID: Int,
        deliveryBundleId: String,
        operations: List<OperationDTO>
    ): Call<Void>
}
