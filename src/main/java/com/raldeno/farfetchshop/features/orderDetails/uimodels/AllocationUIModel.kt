/*
 * Holds an allocation's seller and stock point ids plus optional display names.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels

data class AllocationUIModel(
    val sellerId: Int,
    val stockPointId: Int,
    val sellerDisplayName: String?,
    val shipperDisplayName: String?
)
