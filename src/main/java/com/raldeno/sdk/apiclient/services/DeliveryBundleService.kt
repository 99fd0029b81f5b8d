/*
 * Retrofit declarations for the delivery bundles of a checkout order, all under
 * checkoutOrders/{id}/deliveryBundles. The reads return the bundles, a bundle's upgrades, and item
 * delivery provisioning, either for a whole bundle or for one upgrade of it. The writes are PATCH
 * calls that send a list of OperationDTO and return Call<Void>, so they report only success or
 * failure. The checkout order id is an Int, while bundle and upgrade ids are Strings.
 */
package com.raldeno.sdk.apiclient.services

import com.raldeno.sdk.models.checkout.DeliveryBundleDTO
import com.raldeno.sdk.models.checkout.DeliveryBundleUpgradeDTO
import com.raldeno.sdk.models.checkout.ItemDeliveryProvisioningDTO
import com.raldeno.sdk.models.checkout.OperationDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

internal interface DeliveryBundleService {

    @GET("checkoutOrders/{id}/deliveryBundles")
    fun getDeliveryBundles(
        @Path(value = "id") checkoutOrderID: Int,
    ): Call<List<DeliveryBundleDTO>>

    /**
     * Returns the provisioning of every item in the bundle as a list.
     */
    @GET("checkoutOrders/{id}/deliveryBundles/{deliveryBundleId}/itemDeliveryProvisioning")
    fun getSuppliersAndTimings(
        @Path(value = "id") checkoutOrderID: Int,
        @Path(value = "deliveryBundleId") deliveryBundleId: String,
    ): Call<List<ItemDeliveryProvisioningDTO>>

    @GET("checkoutOrders/{id}/deliveryBundles/{deliveryBundleId}/upgrades")
    fun getUpgrades(
        @Path(value = "id") checkoutOrderID: Int,
        @Path(value = "deliveryBundleId") deliveryBundleId: String,
    ): Call<List<DeliveryBundleUpgradeDTO>>

    /**
     * Unlike getSuppliersAndTimings, this returns a single provisioning object, scoped to one
     * upgrade of the bundle.
     */
    @GET("checkoutOrders/{id}/deliveryBundles/{deliveryBundleId}/upgrades/{upgradeId}/itemDeliveryProvisioning")
    fun getProvisioningDetails(
        @Path(value = "id") checkoutOrderID: Int,
        @Path(value = "deliveryBundleId") deliveryBundleId: String,
        @Path(value = "upgradeId") upgradeId: String,
    ): Call<ItemDeliveryProvisioningDTO>

    /**
     * Applies the operations to the bundle itself. selectUpgrade and updateUpgrades send the same
     * body shape to one upgrade and to the upgrades collection.
     */
    @PATCH("checkoutOrders/{id}/deliveryBundles/{deliveryBundleId}")
    fun updateDeliveryBundle(
        @Path(value = "id") checkoutOrderID: Int,
        @Path(value = "deliveryBundleId") deliveryBundleId: String,
        @Body operations: List<OperationDTO>,
    ): Call<Void>

    @PATCH("checkoutOrders/{id}/deliveryBundles/{deliveryBundleId}/upgrades/{upgradeId}")
    fun selectUpgrade(
        @Path(value = "id") checkoutOrderID: Int,
        @Path(value = "deliveryBundleId") deliveryBundleId: String,
        @Path(value = "upgradeId") upgradeId: String,
        @Body operations: List<OperationDTO>,
    ): Call<Void>

    @PATCH("checkoutOrders/{id}/deliveryBundles/{deliveryBundleId}/upgrades")
    fun updateUpgrades(
        @Path(value = "id") checkoutOrderID: Int,
        @Path(value = "deliveryBundleId") deliveryBundleId: String,
        @Body operations: List<OperationDTO>,
    ): Call<Void>

}
