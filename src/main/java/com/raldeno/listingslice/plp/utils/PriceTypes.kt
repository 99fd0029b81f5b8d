package com.raldeno.listingslice.plp.utils

import com.raldeno.appservice.models.PriceType
import com.raldeno.appservice.search.SearchResult

/** The price types of the listing's results, from its PRICE_TYPE facet (value ids are [PriceType] ordinals). */
val List<SearchResult.Facet>.priceTypes: Set<PriceType>?
    get() = firstOrNull { it.type == SearchResult.Facet.Type.PRICE_TYPE }?.values
        ?.mapNotNull { value -> value.id.toIntOrNull()?.let { PriceType.entries.getOrNull(it) } }
        ?.toSet()
