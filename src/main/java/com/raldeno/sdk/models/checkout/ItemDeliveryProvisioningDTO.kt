package com.raldeno.sdk.models.checkout

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * @property [itemId] The ID of the item the provisioning details belong to
 * @property [provisioning] The associated provisioning details
 */
data class ItemDeliveryProvisioningDTO(
    @SerializedName("itemId")
    val itemId: Int,
    @SerializedName("serviceLevel")
    val serviceLevel: ServiceLevelDTO?,
    @SerializedName("provisioning")
    val provisioning: List<DeliveryProvisioningDTO>
) : Serializable
