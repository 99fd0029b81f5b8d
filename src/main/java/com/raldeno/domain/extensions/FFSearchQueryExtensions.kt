/*
 * Extension functions that change an FFSearchQuery's filters in place or read from them: requested
 * product fields, a negative beauty flag, price type substitution, the top category and a shipping
 * facet check. Two of them fetch ConfigurationRepository or CodeGuardsService from DIFactory, so
 * those must be registered before they run.
 */
package com.raldeno.domain.extensions

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.search.FacetDTO
import com.raldeno.sdk.models.search.FilterConstantsDTO

fun FFSearchQuery.appendNecessaryFields() {
    val currentFieldsFilter =
        SearchQueryHelper.defaultFieldsPlus(
            ProductDTO.Field.promotions,
            ProductDTO.Field.categories,
            ProductDTO.Field.attributes
        )
    addFilterValuesList(FilterConstantsDTO.Keys.FIELDS, currentFieldsFilter)
}

fun FFSearchQuery.checkToAddNegativeBeautyFilter() {
    val config = DIFactory.get<ConfigurationRepository>()
    val codeGuardsService = DIFactory.get<CodeGuardsService>()
    val beautyCategoryId = config.getBeautyCategoryId().toString()
    val categories =
        getFilterValues(FilterConstantsDTO.Keys.CATEGORIES.toString())?.contains(
            FFFilterValue(
                beautyCategoryId
            )) ?: false

    // This only ever sets the flag to true and never clears it; a missing categories filter counts
    // as not containing the beauty id.
    if (!codeGuardsService.showBeautyExperience() && !categories) {
        isNegativeBeautyEnabled = true
    }
}

fun FFSearchQuery?.getTopCategory(
    configurationRepository: ConfigurationRepository = DIFactory.get()
): String {
    val topCategories = configurationRepository.getTopLevelCategories().values
    return try {
        val queryCategories: List<String> =
            this?.filters?.get(FilterConstantsDTO.Keys.CATEGORIES.toString())?.map {
                it.queryValue
            } ?: listOf()
        // intersect keeps the query's order, so query categories [10, 20] against top values {20,
        // 30} give "20"; a null query, no overlap or any thrown exception gives "-1".
        val intersection: List<String> = queryCategories.intersect(topCategories).toList()
        intersection.firstOrNull() ?: "-1"
    } catch (exception: Exception) {
        "-1"
    }
}

fun FFSearchQuery.isShippingFromRussia(): Boolean {
    return this.containsFilterValueForKey(
        FacetDTO.FacetDTOType.SHIPPING_FROM.toString(),
        FFFilterValue(170)
    )
}

/**
 * Runs only when a price type is already present: the whole key is dropped and replaced by the
 * single given value, and otherwise nothing is added.
 */
fun FFSearchQuery.replacePriceTypeWith(priceType: FilterConstantsDTO.PriceType) {
    val priceTypes = getFilterValues(FilterConstantsDTO.Keys.PRICE_TYPE.toString())
    if (priceTypes != null &&
        priceTypes.isNotEmpty()) {
        removeFilterKey(FilterConstantsDTO.Keys.PRICE_TYPE.toString())
        addFilterValue(
            FilterConstantsDTO.Keys.PRICE_TYPE.toString(),
            FFFilterValue(priceType.toString())
        )
    }
}

/**
 * Swaps old for new only when old is present, and skips adding new if it is already there, so the
 * key never gains a duplicate value.
 */
fun FFSearchQuery.updateQueryPriceType(old: FilterConstantsDTO.PriceType, new: FilterConstantsDTO.PriceType) {
    if (containsFilterValueForKey(FilterConstantsDTO.Keys.PRICE_TYPE.toString(), FFFilterValue(old.value()))) {
        removeFilterValue(FilterConstantsDTO.Keys.PRICE_TYPE.toString(), FFFilterValue(old.value()))

        if (!containsFilterValueForKey(FilterConstantsDTO.Keys.PRICE_TYPE.toString(), FFFilterValue(new.value()))) {
            addFilterValue(FilterConstantsDTO.Keys.PRICE_TYPE.toString(), FFFilterValue(new.value()))
        }
    }
}
