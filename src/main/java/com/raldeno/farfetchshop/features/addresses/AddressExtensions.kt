/*
 * Deep-copies a FlatAddressDTO by serialising it to JSON with the shared Gson instance and parsing
 * it back.
 */
package com.raldeno.farfetchshop.features.addresses

import com.raldeno.sdk.models.addresses.FlatAddressDTO
import com.raldeno.sdk.provider.GsonProvider

fun FlatAddressDTO.copy(): FlatAddressDTO {
    val json = GsonProvider.getInstance().toJson(this, FlatAddressDTO::class.java)
    return GsonProvider.getInstance().fromJson(json, FlatAddressDTO::class.java)
}
