/*
 * Decides whether a search query may open the elevated product listing page. The extension first
 * resolves ConfigurationRepository through DIFactory, then requires the remote toggle to be on,
 * then inspects the query's filter map. Any brand or set filter rules the page out. A category
 * filter rules it out only when one of its values equals the configured beauty category id.
 */
package com.raldeno.farfetchshop.navigation

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.helpers.CodeGuardsRemoteTogglesHelper
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.sdk.models.search.FilterConstantsDTO

fun FFSearchQuery.shouldShowElevatedPLP(): Boolean {
    // The lookup and instance check run before the toggle check, so they happen even when the
    // feature is off.
    val instance = DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java)
    val repository = instance as? ConfigurationRepository
    DIFactory.checkInstance(repository, ConfigurationRepository::class.java)
    val configurationRepository: ConfigurationRepository = repository!!

    if (!CodeGuardsRemoteTogglesHelper.isElevatedPLPEnabled()) {
        return false
    }

    val filters = this.filters
    val hasBrandFilter = filters.containsKey(FilterConstantsDTO.Keys.BRANDS.toString())
    val hasSetFilter = filters.containsKey(FilterConstantsDTO.Keys.SETS.toString())
    val hasCategoryFilter = filters.containsKey(FilterConstantsDTO.Keys.CATEGORIES.toString())
    if (hasBrandFilter || hasSetFilter) {
        return false
    }

    var containsBeautyTree = false
    if (hasCategoryFilter) {
        val categories: List<FFFilterValue> = filters.getValue(FilterConstantsDTO.Keys.CATEGORIES.toString())
        containsBeautyTree =
            categories.any { category ->
                category.value == configurationRepository.getBeautyCategoryId()
            }
    }

    // With no categories key, containsBeautyTree stays false, so a query with no filters at all
    // returns true once the toggle is on.
    return !containsBeautyTree
}
