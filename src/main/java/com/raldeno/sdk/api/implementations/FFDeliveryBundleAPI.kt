/*
 * Wraps apiClient.deliveryBundleService for the delivery bundles of one checkout order. Each call
 * is keyed by an integer checkout order id, and most also take a string bundle id. The read
 * methods return bundles, upgrades or provisioning details. The update methods send a list of
 * OperationDTO and return Call<Void>. Every Call is returned unexecuted.
 */
package com.raldeno.sdk.api.implementations

import com.raldeno.sdk.api.interfaces.DeliveryBundleAPI
import com.raldeno.sdk.apiclient.ApiClient
import com.raldeno.sdk.models.checkout.DeliveryBundleDTO
import com.raldeno.sdk.models.checkout.DeliveryBundleUpgradeDTO
import com.raldeno.sdk.models.checkout.ItemDeliveryProvisioningDTO
import com.raldeno.sdk.models.checkout.OperationDTO
import retrofit2.Call

class FFDeliveryBundleAPI(val apiClient: ApiClient): FFBaseAPI(apiClient), DeliveryBundleAPI {

    override fun getDeliveryBundles(checkoutOrderID: Int): Call<List<DeliveryBundleDTO>> {
        return apiClient.deliveryBundleService.getDeliveryBundles(checkoutOrderID)
    }

    /**
     * This lookup needs the order, bundle and upgrade ids together and returns one provisioning
     * record.
     */
    override fun getProvisioningDetails(checkoutOrderID: Int, deliveryBundleId: String, upgradeId: String): Call<ItemDeliveryProvisioningDTO> {
        return apiClient.deliveryBundleService.getProvisioningDetails(checkoutOrderID, deliveryBundleId, upgradeId)
    }

    /**
     * Returns provisioning records of the same type as getProvisioningDetails, but as a list for a
     * whole bundle, with no upgrade id.
     */
    override fun getSuppliersAndTimings(checkoutOrderID: Int, deliveryBundleId: String): Call<List<ItemDeliveryProvisioningDTO>> {
        return apiClient.deliveryBundleService.getSuppliersAndTimings(checkoutOrderID, deliveryBundleId)
    }

    override fun getUpgrades(checkoutOrderID: Int, deliveryBundleId: String): Call<List<DeliveryBundleUpgradeDTO>> {
        return apiClient.deliveryBundleService.getUpgrades(checkoutOrderID, deliveryBundleId)
    }

    /**
     * This method is bound to one upgradeId, while updateUpgrades applies its operations to the
     * bundle without naming an upgrade.
     */
    override fun selectUpgrade(checkoutOrderID: Int, deliveryBundleId: String, upgradeId: String, operations: List<OperationDTO>): Call<Void> {
        return apiClient.deliveryBundleService.selectUpgrade(checkoutOrderID, deliveryBundleId, upgradeId, operations)
    }

    /**
     * The operations list is forwarded exactly as given, and an empty list is sent as it is.
     */
    override fun updateDeliveryBundle(checkoutOrderID: Int, deliveryBundleId: String, operations: List<OperationDTO>): Call<Void> {
        return apiClient.deliveryBundleService.updateDeliveryBundle(checkoutOrderID, deliveryBundleId, operations)
    }

    override fun updateUpgrades(checkoutOrderID: Int, deliveryBundleId: String, operations: List<OperationDTO>): Call<Void> {
        return apiClient.deliveryBundleService.updateUpgrades(checkoutOrderID, deliveryBundleId, operations)
    }
}
