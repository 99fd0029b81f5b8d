package com.raldeno.pandakit.utils

import android.net.Uri
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.pandakit.sales.getDefaultPriceTypes

/** Search filters written as URL query parameters, e.g. "categories=136301&gender=1". */
object SearchFilterUtil {
    /** The filter of [query] (bare parameters or a link carrying them); null when it sets nothing. */
    fun fromQuery(query: String?): SearchFilter? {
        if (query.isNullOrBlank()) return null
        val uri = Uri.parse(if ('?' in query) query else "?$query")
        val params = uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
        return SearchFilter.build(params).takeIf { it != SearchFilter.Builder().build() }
    }

    fun parseSearchFilter(value: String?): SearchFilter? = fromQuery(value)
}

/** This filter, with the account's default price types when it names none. */
fun SearchFilter.appendPriceType(): SearchFilter =
    if (toBuilder().priceTypes != null) this else toBuilder().priceTypes(accountRepo.getDefaultPriceTypes()).build()
