/*
 * Immutable merchant record; every field has a default, so Merchant() builds an empty one.
 */
package com.raldeno.domainmodels.merchant

import com.raldeno.domainmodels.address.FlatAddressViewModel
import com.raldeno.domainmodels.image.Image

data class Merchant(
    val id: Int = -1,
    val name: String = "",
    val description: String = "",
    val address: FlatAddressViewModel = FlatAddressViewModel(),
    val visible: Int = 0,
    val isOwnedByTenant: Boolean = false,
    val images: List<Image> = emptyList()
)
