/*
 * Narrows and widens the category part of the refine search query using the category tree kept in
 * RefineManager. Adding a category first drops already-selected entries whose value is among that
 * category's hierarchy ids, so ancestors and the new pick don't coexist. Removing a category that
 * sits under a selected parent swaps the parent for its remaining siblings. Clearing removes every
 * descendant of parentId and drops the key once it is empty, and available values are grouped
 * under the tree's single root facet.
 */
package com.raldeno.farfetchshop.features.refine

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import com.raldeno.farfetchshop.managers.RefineManager
import com.raldeno.sdk.models.search.FacetDTO

class RefineCategoryPresenter(
    private val codeGuardsService: CodeGuardsService = DIFactory.factoryStrategy
        .getInstanceOf(CodeGuardsService::class.java)
        .let { it as? CodeGuardsService }
        .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!
) : RefineFilterPresenter<BaseRefineCallback>() {
    // Tree node whose descendants clearQuery removes; it stays -1 until a caller sets it.
    var parentId = -1

    override fun addQueryFilterValue(filterValue: FFFilterValue): FFSearchQuery {
        var alreadySelectedCategories: MutableList<FFFilterValue>? =
            RefineManager.currentSearchQuery?.filters?.get("Categories".lowercase())
        // With no stored list a fresh one is used, which is not in the query, so the removal below
        // then changes nothing.
        if (alreadySelectedCategories == null) {
            alreadySelectedCategories = mutableListOf()
        }

        val allCategoriesSelected =
            RefineManager.refineCategoryTree?.fetchHierarchyIdsForCategory(filterValue)
                ?: listOf()

        // Edits the list held in the query's filter map in place before super adds the new value.
        alreadySelectedCategories.removeAll {
            allCategoriesSelected.contains(it.value)
        }

        return super.addQueryFilterValue(filterValue)
    }

    override fun clearQuery(query: FFSearchQuery) {

        val key = FacetDTO
            .FacetDTOType
            .CATEGORIES
            .toString()
            .lowercase()

        val categories =
            query.filters[key]

        categories?.apply {
            removeAll(RefineManager.getAllDescendants(parentId))
            if (isEmpty()) {
                query.filters.remove(key)
            }
        }
    }

    override fun organizeAvailableFilterValues(
        filterValues: List<FFFilterValue>,
        filter: FilterUIModel
    ): Map<FFFilterValue, List<FFFilterValue>> {

        val refineTree = RefineManager.refineCategoryTree
        // With no tree or no root facet, the result is an empty map.
        val rootFacet = refineTree?.rootFacet ?: return mapOf()

        return mapOf(
            FFFilterValue.from(rootFacet) to filterValues.filterNotNull()
        )
    }

    @Throws(NullPointerException::class)
    override fun removeQueryFilterValue(filterValue: FFFilterValue): FFSearchQuery {
        val type = getFilter()?.type.toString()

        RefineManager.currentSearchQuery
        // Super removes the value first; the steps below only adjust its result.
        var modifiedQuery = super.removeQueryFilterValue(filterValue)

        RefineManager.refineCategoryTree?.let { tree ->
            RefineManager.originalSearchQuery?.let { origin ->

                origin.getFilterValues(type)?.let {
                    val parentFilter = tree.fetchBranchById(filterValue.parentId)?.filterValue
                    val availableValues: List<FFFilterValue>
                    availableValues = tree.fetchFiltersUnder(filterValue.parentId)
                    if (parentFilter != null) {
                        // E.g. parent Shoes is selected and the user removes Boots under it: Shoes
                        // leaves the query and every other child that isn't a view-all entry is
                        // added, so the rest stay selected.
                        if (parentFilter.isSelected) {

                            // Only applied when direct parent was selected
                            // The parent filter has to be removed and all available has to be selected
                            modifiedQuery.removeFilterValue(type, parentFilter)
                            availableValues.forEach { ff ->
                                if (ff != filterValue && !ff.isViewAll) {
                                    modifiedQuery.addFilterValue(type, ff)
                                }
                            }
                        }
                    }

                    // If nothing of this type remains, the original query's values for it are
                    // restored rather than the filter being left with no entries.
                    if (modifiedQuery.getFilterValues(type) == null) {
                        modifiedQuery.addFilterValuesList(type, it)
                    }
                }

            }
        }

        return modifiedQuery
    }
}
