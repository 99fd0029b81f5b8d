package com.raldeno.listingslice.search.optimization

/** Maps the parameters of a search link to search filters. */
object SearchMappingManager {

    /** A search link parameter that selects a filter; Q is the search text. */
    enum class Facet { ID, Q, BRANDS, CATEGORIES, SET, SIZES, COLORS, MATERIALS, SEASONS, LABELS, ATTRIBUTES, DISCOUNT }
}
