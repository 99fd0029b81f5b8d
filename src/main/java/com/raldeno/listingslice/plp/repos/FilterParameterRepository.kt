package com.raldeno.listingslice.plp.repos

import com.raldeno.listingslice.filter.models.FilterParameters

/** The filter page parameters of each open listing, by listing id. */
object FilterParameterRepository {
    val parameterMap: MutableMap<String, FilterParameters> = mutableMapOf()

    val filterParameters: MutableMap<String, FilterParameters>
        get() = parameterMap
}
