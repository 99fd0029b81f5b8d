/*
 * Builds a search-side facet from a Facet's type, depth and descriptions, but starts with an empty
 * sub-facet list and does not copy the Facet's values.
 */
package com.raldeno.domainmodels.search.facet

class SearchFacet(
    val type: Facet.Type,
    val deep: Int = 0,
    val description: String? = "",
    val dynamicDescription: String? = "",
    val subFacetValues: List<SearchFacetValues> = ArrayList(),
) {
    companion object {

        @JvmStatic
        fun withFacet(facet: Facet) =
                SearchFacet(facet.type, facet.deep, facet.description, facet.dynamicDescription)

        /**
         * Leaves both descriptions as "", while withFacet passes on a Facet's null descriptions as
         * they are.
         */
        @JvmStatic
        fun withFacetType(facetType: Facet.Type) = SearchFacet(facetType)
    }
}
