package com.raldeno.accountslice.repos

import com.raldeno.accountslice.models.CountryExtend
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.geography.GeographyService

/** The countries of the country list, fetched once and kept sorted by section and name. */
class CountryRepository(
    private val service: GeographyService = ApiClient.retrofit.create(GeographyService::class.java),
) {
    private var cache: List<CountryExtend>? = null

    suspend fun fetchCountries(): List<CountryExtend> = cache ?: service.fetchCountries()
        .map(::CountryExtend)
        .sortedWith(compareBy({ it.section }, { it.country.name }))
        .also { cache = it }

    fun clearCache() {
        cache = null
    }

    /** Position of the first country of [section] in [list], or -1. */
    fun getSectionIndex(list: List<CountryExtend>, section: String): Int = list.indexOfFirst { it.section == section }
}
