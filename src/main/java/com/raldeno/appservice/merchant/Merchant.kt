package com.raldeno.appservice.merchant

import com.raldeno.appservice.address.Address
import com.raldeno.appservice.models.Image
import java.io.Serializable

/** A boutique selling on the platform; isOwnedByTenant marks the platform's own (domestic) stock. */
data class Merchant(
    val id: String,
    val name: String? = null,
    val description: String? = null,
    val address: Address? = null,
    val images: List<Image>? = null,
    val isOwnedByTenant: Boolean? = null
) : Serializable
