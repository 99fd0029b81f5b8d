package com.raldeno.pandakit.search.source

import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.search.SearchFilter

/** The gender a filter is for: its only gender, or its only one besides unisex. */
internal fun getInjectedGenderType(filter: SearchFilter?): GenderType? = filter?.genders?.let { genders ->
    genders.singleOrNull() ?: genders.filterNot { it == GenderType.UNISEX }.singleOrNull()
}

/** The gender of the filter's context filter. */
internal fun getInjectedContextGenderType(filter: SearchFilter?): GenderType? = getInjectedGenderType(filter?.contextFilter)
