/*
 * Pairs one page of product summaries with the facets returned for the same search, both empty by
 * default.
 */
package com.raldeno.sdk.models.search

import com.raldeno.sdk.models.Page
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SearchDTO(
    @SerializedName("products") val products: Page<ProductSummaryDTO> = Page(),
    @SerializedName("facets") val facets: List<FacetDTO> = emptyList()
) : Serializable
