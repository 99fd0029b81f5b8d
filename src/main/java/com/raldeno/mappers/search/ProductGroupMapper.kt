/*
 * Converts a product group between domain and SDK forms, keeping the total count and mapping each
 * entry in order through the entry mappers.
 */
package com.raldeno.mappers.search

import com.raldeno.domainmodels.search.ProductGroup
import com.raldeno.sdk.models.common.ProductGroupDTO

fun ProductGroup.asDTO(): ProductGroupDTO =
    ProductGroupDTO(
        totalItems = this.totalItems,
        entries = this.entries.map { it.asDTO() }
    )

fun ProductGroupDTO.toDomain(): ProductGroup =
    ProductGroup(
        totalItems = this.totalItems,
        entries = this.entries.map { it.toDomain() }
    )
