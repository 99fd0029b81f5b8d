/*
 * Supplies fixed facet type lists, built once when the object is first used and identical on every
 * read.
 */
package com.raldeno.data.repositories.refine

import com.raldeno.domainmodels.search.facet.Facet

object RefineRepositoryImpl : RefineRepository {

    override val availableFilters: List<Facet.Type> = listOf(
        Facet.Type.CATEGORIES,
        Facet.Type.ATTRIBUTES,
        Facet.Type.BRANDS,
        Facet.Type.SIZES,
        Facet.Type.SIZES_BY_CATEGORY,
        Facet.Type.COLORS,
        Facet.Type.PRICE,
        Facet.Type.DISCOUNT,
        Facet.Type.SHIPPING_FROM,
    )

    /**
     * No type appears in both lists, which keeps a given filter from being reported as both
     * available and unavailable.
     */
    override val notAvailableFilters: List<Facet.Type> = listOf(
        Facet.Type.STYLES,
        Facet.Type.GENDER,
        Facet.Type.SEASONS,
        Facet.Type.MATERIALS,
        Facet.Type.DEPARTMENTS,
        Facet.Type.BOUTIQUES,
        Facet.Type.COLLECTION,
        Facet.Type.ID,
        Facet.Type.PRICE_TYPE,
        Facet.Type.BOUTIQUE_LOCATION,
        Facet.Type.SET,
    )
}
