/*
 * Reports whether a filter map selects at least one top-level category, comparing each category's
 * queryValue against the configured top-level category values.
 */
package com.raldeno.searchspotlight.usecases

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.sdk.models.search.FilterConstantsDTO

class HasTopCategoriesUseCase(
    private val configurationRepository: ConfigurationRepository
) {
    operator fun invoke(query: Map<String, List<FFFilterValue>>): Boolean {
        // The configuration is read again on every call, so nothing is cached between invocations.
        val topCategories = configurationRepository.getTopLevelCategories().map { it.value }
        // A map without a CATEGORIES entry is treated as an empty list, which yields false.
        val categories = query[FilterConstantsDTO.Keys.CATEGORIES.toString()] ?: listOf()
        categories.forEach {
            if (topCategories.contains(it.queryValue)) return true
        }
        return false
    }
}
