/*
 * Collects the selected filter values for one facet type, skipping duplicates, and renders them as
 * display text. The count and the general text go through fetchSelectedFiltersForDisplay, which
 * asks RefineManager afresh on every read, so they follow its category state. The discount and
 * colour text read the full list instead.
 */
package com.raldeno.farfetchshop.features.refine.uimodels

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.managers.RefineManager
import java.io.Serializable

class FilterUIModel(val type: Facet.Type) : Serializable {

    val selectFiltersCount: Int
        get() = fetchSelectedFiltersForDisplay().size

    /**
     * Kept in insertion order, and addSelectedFilterValue keeps equal entries out.
     */
    private val selectedFilterValues = mutableListOf<FFFilterValue>()

    val discountFilterValuesText: String
        get() = selectedFilterValues.joinToString(
            transform = { it.name.orEmpty() }
        )

    val selectedFilterValuesText
        get() = if (selectFiltersCount == 0) {
            null
        } else {
            fetchSelectedFiltersForDisplay()
                .map { it.name }
                .joinToString()
        }

    val selectedColorsFilterValuesText: String?
        get() = if (selectFiltersCount == 0) {
            null
        } else {
            // Values with no colour data are dropped, so this can be empty while the count is
            // nonzero.
            selectedFilterValues.mapNotNull {
                RefineColor.getColorData(it.value)
                    ?.nameRes
                    ?.getString()
            }.joinToString()
        }

    fun fetchSelectedFiltersForDisplay(): List<FFFilterValue> {

        // When an original department category exists, top-level category values are hidden from
        // display.
        return if (RefineManager.getHasOriginalDepartmentCategory()) {
            selectedFilterValues.filterNot {
                RefineManager.getTopLevelCategoriesValues().contains(it.queryValue)
            }
        } else {
            selectedFilterValues
        }
    }

    /**
     * Always hides top-level categories, plus any value whose queryValue equals parentId.
     */
    fun fetchSelectedFiltersForDisplay(parentId: String): List<FFFilterValue> {

        return selectedFilterValues.filterNot {
            RefineManager.getTopLevelCategoriesValues().contains(it.queryValue) || it.queryValue == parentId
        }
    }

    fun addSelectedFilterValue(filterValue: FFFilterValue) {
        // contains compares with equals, so FFFilterValue's equality decides what counts as a
        // duplicate.
        if (!selectedFilterValues.contains(filterValue)) {
            selectedFilterValues.add(filterValue)
        }
    }

    /**
     * A null list adds nothing.
     */
    fun addSelectedFilterValues(filterValues: List<FFFilterValue>?) {
        filterValues?.forEach {
            addSelectedFilterValue(it)
        }
    }

    var filterDescription: String? = null
    var dynamic = -1
}
