/*
 * Wraps a list of AccessLoyaltyItemDTO entries as one ComponentDTO.
 */
package com.raldeno.contentapi.models.bwcontents

data class AccessLoyaltyItemsListDTO(
    val items: List<AccessLoyaltyItemDTO>
) : ComponentDTO()
