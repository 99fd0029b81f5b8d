package com.raldeno.contentapi.models.bwcontents

/**
 * Represents the parent response object containing the list of loyalties
 */

data class AccessLoyaltyItemsList(
    val items: List<AccessLoyaltyItem>
)
