/*
 * Serializable data class pairing a seller with a stock point; both display names default to
 * empty.
 */
package com.raldeno.sdk.models.order

import java.io.Serializable

data class AllocationDTO(
        val sellerId: String,
        val stockPointId: String,
        val sellerDisplayName: String? = "",
        val shipperDisplayName: String? = "") : Serializable
