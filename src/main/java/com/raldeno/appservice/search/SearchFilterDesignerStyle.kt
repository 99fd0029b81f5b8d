package com.raldeno.appservice.search

/** Narrows the search to the products of the given designer styles. */
fun SearchFilter.Builder.designerStyleIds(value: Set<String>?) = apply {
    filterValues = filterValues.orEmpty() + ("designerStyleIds" to value.orEmpty().joinToString(","))
}
