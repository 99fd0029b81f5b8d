/*
 * Holds the navigation arguments for a product listing page. It is built either from an explicit
 * ProductListDataSource or, through the secondary constructor, from a SearchFilter that is turned
 * into a data source, and it never carries a previous parent id.
 */
package com.raldeno.pandakit.navigations

import com.raldeno.appservice.search.SearchFilter
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductListingParameter(
    val dataSource: ProductListDataSource,
    val originUri: String? = null,
    val isCloseTo: String? = null,

    val sortType: SortType? = null,
    var searchTrackingParameter: SearchTrackingParameter? = null,
    val shareId: String? = null,
    val restrictedMerchantIds: String? = null,

    val pageName: String? = null
) : ParentIdParameterized(null) {
    enum class SortType(val value: String) {
        DEFAULT("default"),
        PRICE_ASC("priceAsc"),
        PRICE_DESC("priceDesc"),
        SALE("sale"),
        NEWEST("newest");

        companion object {
            /**
             * Unknown strings fall back to DEFAULT. Matching is case-sensitive, so "priceasc" does
             * not match "priceAsc" and yields DEFAULT.
             */
            fun fromValue(value: String): SortType =
                values().find { it.value == value } ?: DEFAULT
        }
    }

    constructor(
        searchFilter: SearchFilter,
        originUri: String? = null,
        isCloseTo: String? = null,
        pageName: String? = null
    ) : this(
        dataSource = ProductListDataSource.forSearchFilter(searchFilter),
        originUri = originUri,
        isCloseTo = isCloseTo,
        pageName = pageName
    )
}
