/*
 * Builders collect child builders, and build() turns the whole builder tree into immutable nodes
 * by recursing through the children.
 */
package com.raldeno.listingslice.filter.models

import com.raldeno.appservice.search.SearchResult

class FilterNodeTree(val value: String, val name: String, val deep: Int?, val children: List<FilterNodeTree>) {

    constructor(builder: Builder) : this(
        builder.facetValue.value ?: builder.facetValue.id,
        builder.facetValue.description.orEmpty(),
        builder.deep,
        builder.children.map(Builder::build)
    )

    class Builder(val facetValue: SearchResult.Facet.Value, val deep: Int?) {
        val children: MutableList<Builder> = ArrayList()

        fun build() = FilterNodeTree(this)
    }
}
