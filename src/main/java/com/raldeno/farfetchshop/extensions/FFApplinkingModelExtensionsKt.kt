/*
 * Builds the filter map for a product search from a deep-link model, keyed by filter name. Each
 * non-empty field of the model is converted by the data-layer conversion helpers and stored under
 * its own key. Fields that are absent or empty add no entry, but the sales-season key is set on
 * every call. Categories are looked up in the shared category tree. That lookup also fills the
 * model's department list and gives the department ids that sizes are grouped on, so the result
 * depends on the tree being loaded.
 */
package com.raldeno.farfetchshop.extensions

import com.raldeno.common.Constants
import com.raldeno.data.extensions.convertIntToFilterValues
import com.raldeno.data.extensions.convertStringToFilterValues
import com.raldeno.data.extensions.convertToFilterValues
import com.raldeno.data.managers.CategoryTreeManager
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.domain.usecase.seasons.SalesSeasonUseCase
import com.raldeno.domainmodels.deeplink.FFAppLinkingModel
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.sdk.models.search.FilterConstantsDTO.Keys.ATTRIBUTES
import com.raldeno.sdk.models.search.FilterConstantsDTO.Keys.BOUTIQUES
import com.raldeno.sdk.models.search.FilterConstantsDTO.Keys.BRANDS
import com.raldeno.sdk.models.search.FilterConstantsDTO.Keys.CATEGORIES
import com.raldeno.sdk.models.search.FilterConstantsDTO.Keys.EXCLUSIVE
import com.raldeno.sdk.models.search.FilterConstantsDTO.Keys.LABELS
import com.raldeno.sdk.models.search.FilterConstantsDTO.Keys.PRICE_TYPE
import com.raldeno.sdk.models.search.FilterConstantsDTO.Keys.PROMOTIONS
import com.raldeno.sdk.models.search.FilterConstantsDTO.Keys.QUERY
import com.raldeno.sdk.models.search.FilterConstantsDTO.Keys.SALES_SEASON
import com.raldeno.sdk.models.search.FilterConstantsDTO.Keys.SETS

/**
 * Returns a new map on each call, but it also writes departmentList on the receiver when a
 * selected category resolves to a department.
 */
fun FFAppLinkingModel.mapToFilters(appPage: Constants.AppPage): MutableMap<String, List<FFFilterValue>> {
    val filters = mutableMapOf<String, List<FFFilterValue>>()
    if (sets.isNotEmpty()) {
        sets.convertToFilterValues()?.let { filters[SETS.toString()] = it }
    }
    if (boutiques.isNotEmpty()) {
        boutiques.convertToFilterValues()?.let { filters[BOUTIQUES.toString()] = it }
    }
    if (categories.isNotEmpty()) {
        val listCategoryValues = categories.map {
            // Ids missing from the tree, or a null tree, give null here and are dropped by the
            // filterNotNull below.
            it.toInt().let { categoryId ->
                CategoryTreeManager.categoryTree?.fetchBranchById(categoryId)?.filterValue?.apply {
                    // apply sets the flag on the object the tree returns and passes that same
                    // object on.
                    isSelected = true
                }
            }
        }.filterNotNull().toMutableList()

        // The first distinct department of the selected categories becomes the department list
        listCategoryValues.mapNotNull {
            CategoryTreeManager.categoryTree?.fetchDepartment(it)
        }.distinct().firstOrNull()?.let {
            // Only the department's value is kept; when no department resolves, the existing
            // departmentList is left as it is.
            departmentList = listOf(it.value)
        }


        filters[CATEGORIES.toString()] = listCategoryValues.toMutableList()
    }

    if (parentCategories.isNotEmpty()) {
        // Stored under a literal key rather than one of the FilterConstantsDTO keys.
        parentCategories.convertToFilterValues()?.let { filters["mainCategoryBeingShown"] = it }
    }

    if (labels.isNotEmpty()) {
        labels.convertToFilterValues()?.let { filters[LABELS.toString()] = it }
    }

    if (designers.isNotEmpty()) {
        designers.convertToFilterValues()?.let { filters[BRANDS.toString()] = it }
    }

    if (!priceType.isNullOrBlank()) {
        // The blank check above is what makes the non-null assertion hold; a null result from the
        // formatter leaves the key unset.
        SearchQueryHelper.formatQueryForPriceType(priceType!!)?.let { filters[PRICE_TYPE.toString()] = it }
    }

    // Written unconditionally, so the returned map always holds at least this key; the season list
    // depends on the page passed in.
    filters[SALES_SEASON.toString()] = SalesSeasonUseCase().execute(appPage).toMutableList()

    // Only null is skipped, so an empty search term still adds a query entry with one value.
    searchTerm?.let { filters[QUERY.toString()] = mutableListOf(FFFilterValue(it)) }

    if (!promotions.isNullOrEmpty()) {
        promotions.convertStringToFilterValues()?.let { filters[PROMOTIONS.toString()] = it }
    }

    // Unlike the other lists, exclusives is only null-checked, so an empty collection still
    // reaches the converter.
    exclusives?.convertIntToFilterValues()?.let { filters[EXCLUSIVE.toString()] = it }

    if (attributes.isNotEmpty()) {
        attributes.convertStringToFilterValues()?.let { filters[ATTRIBUTES.toString()] = it }
    }

    // Sizes are kept only together with categories, because every size value must be grouped on a
    // department taken from them.
    if (sizes.isNotEmpty() && categories.isNotEmpty()) {
        val departments = mutableSetOf<Int>()
        categories.forEach {
            it.toInt().let { categoryId ->
                CategoryTreeManager.categoryTree?.fetchParentCategoryByDepth(categoryId, 1)
                    ?.let {
                        // The depth-1 ancestor of each category serves as its department, and the
                        // set drops repeats, so categories 10 and 11 under department 3 give one
                        // entry.
                        departments.add(it)
                    }
            }
        }
        val filterValues = mutableListOf<FFFilterValue>()
        // Sizes are converted once per department and tagged with it through groupsOn, so two
        // departments and three sizes give six values.
        departments.forEach { departmentId ->
            sizes.convertToFilterValues()?.map { filter ->
                filter.groupsOn = departmentId
                filter
            }?.let { filterValues.addAll(it) }
        }
        // When no department resolves, no size key is written at all.
        if (filterValues.isNotEmpty()) {
            filters[Facet.Type.SIZES_BY_CATEGORY.toString()] = filterValues
        }

    }

    return filters
}
