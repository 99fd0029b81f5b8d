package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.pandakit.search.source.ProductListDataSource

/** A listing of exactly [productIds], searched within [gender]. */
internal fun ProductListDataSource.Companion.ofProductIds(gender: GenderType, productIds: Set<String>?) =
    ProductListDataSource.forSearchFilter(
        SearchFilter.Builder()
            .productIds(productIds)
            .contextFilter(SearchFilter.Builder().genders(gender.getGenderFilter()).build())
            .build()
    )
