/*
 * Builds search-context requests for the GlobalPOS touch point: one for the home page, keyed by a
 * single category id, and one for a product listing, derived from an optional search query. Each
 * returns one SearchContextEntry with a fresh random UUID and a PAGE custom attribute that names
 * the page.
 */
package com.raldeno.mappers.contextualmessages.request

import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.domainmodels.contextualmessages.request.AttributeName
import com.raldeno.domainmodels.contextualmessages.request.AttributeValue
import com.raldeno.domainmodels.contextualmessages.request.ContextEntry
import com.raldeno.domainmodels.contextualmessages.request.CustomAttribute
import com.raldeno.domainmodels.contextualmessages.request.SearchContext
import com.raldeno.domainmodels.contextualmessages.request.SearchContextEntry
import com.raldeno.domainmodels.search.FilterConstants
import com.raldeno.domainmodels.search.SearchQuery
import java.util.UUID

/**
 * The receiver Int becomes the only category id, and brand and set stay null. The entry id comes
 * from UUID.randomUUID, so two calls with the same category still produce requests with different
 * ids. numberOfResults defaults to 3.
 */
fun Int.toHomeGlobalPOSSearchContext(numberOfResults: Int = 3): SearchContext =
    SearchContext(
        listOf(
            SearchContextEntry(
                UUID.randomUUID().toString(),
                numberOfResults,
                TouchPoint.GlobalPOS,
                listOf(
                    ContextEntry.GlobalPOSContextEntry(
                        brandId = null,
                        setId = null,
                        categoryIds = listOf(this),
                        customAttributes = listOf(
                            CustomAttribute(
                                name = AttributeName.PAGE,
                                values = listOf(AttributeValue.HOMEPAGE)
                            )
                        )
                    )
                )
            )
        )
    )

/**
 * Brand and set each take the value of the first matching filter in the query, or null when the
 * query is null or has no such filter. Category ids fall back to a one-element list of
 * applicationDepartment both when the query is null and when the top categories come back null or
 * empty. For example, with applicationDepartment 7 and no top categories found, categoryIds is
 * [7]. The page attribute here is PLP instead of HOMEPAGE.
 */
fun SearchQuery?.toPLPGlobalPOSSearchContext(
    numberOfResults: Int = 3,
    topLevelCategoriesAsList:List<String>,
    applicationDepartment:Int,

): SearchContext =
    SearchContext(
        listOf(
            SearchContextEntry(
                UUID.randomUUID().toString(),
                numberOfResults,
                TouchPoint.GlobalPOS,
                listOf(
                    ContextEntry.GlobalPOSContextEntry(
                        brandId = this?.getFilterValues(FilterConstants.Keys.BRANDS.toString())?.getOrNull(
                            0
                        )?.value,
                        setId = this?.getFilterValues(FilterConstants.Keys.SETS.toString())?.getOrNull(
                            0
                        )?.value,
                        categoryIds = this?.getTopCategories(topLevelCategoriesAsList)?.toMutableList()?.let{ categories ->
                            if (categories.isEmpty()) mutableListOf(applicationDepartment) else categories
                        } ?: mutableListOf(applicationDepartment),
                        customAttributes = listOf(
                            CustomAttribute(
                                name = AttributeName.PAGE,
                                values = listOf(AttributeValue.PLP)
                            )
                        )
                    )
                )
            )
        )
    )
