package com.raldeno.farfetchshop.features.refine

import com.raldeno.data.extensions.toLowerCaseFirstChar
import com.raldeno.data.managers.CategoryTreeManager
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.managers.RefineManager
import com.raldeno.sdk.models.search.FacetDTO

/**
 * Builds the category rows for size-by-category filtering from a list of size values.
 */
class RefineMultiSizeCategoryPresenter : RefineFilterPresenter<BaseRefineCallback>() {
    /**
     * Return the list of categories to display in the listing
     * Note that [categoryList] is a list of sizes, which is needed to filter and show the size by
     * category.
     * */
    fun getCategoriesFromSizes(
        categoryList: List<FFFilterValue>,
    ): List<FFFilterValue> {
        // All ids of size by category.
        val catIdList = categoryList.map { size -> // Maps the size chips with it's category only
            size.groupsOn
        }.distinct()

        // All availables sizes by categories.
        val filteredList = categoryList
            .filter { it.isAvailable } // Select only available from the list of categories
            .map { size ->
                size.groupsOn
            } // Select only the category id
            .distinct()

        // catIdList also covers categories whose sizes are all unavailable, so those rows still
        // appear with isAvailable set to false.
        val responseList = RefineManager.refineCategoryTree?.fetchAllAvailableCategories(catIdList)
            .orEmpty().map { category ->
                category.isAvailable = filteredList.contains(category.value)
                // The prefix comes from the root filter whose value equals parentId. If none
                // matches, prefixName and parentCategoryIdChain keep their previous values.
                CategoryTreeManager.categoryTree?.fetchInitialFilters()?.filter {
                    it.value == category.parentId
                }?.forEach { rootCat ->
                    if (rootCat.value == category.parentId) {
                        category.prefixName = rootCat.name
                        category.parentCategoryIdChain = rootCat.value.toString()
                    }
                }

                // isLast is reset on every row, so only the final sorted row ends up true.
                category.isLast = false
                category
            }

        // With more than one parent, rows are grouped by prefix and then sorted by name within
        // each group.
        val sortedResponse = if (responseList.distinctBy { it.parentId }.size > 1) {
            responseList.sortedWith(compareBy({ it.prefixName }, { it.name }))
        } else {
            responseList.sortedBy { it.name }
        }

        sortedResponse.lastOrNull()?.isLast = true

        return sortedResponse
    }

    fun trackMultiSizeByCategoryFilterOpened(filter: FFFilterValue) {
        // Only the first character is lowercased here. The fragment's filter lookup lowercases the
        // whole name.
        val type = FacetDTO.FacetDTOType.SIZES_BY_CATEGORY.toString().toLowerCaseFirstChar()

        tracking?.dispatchApplyMultiSizeByCategoryFilterAction(
            uuid = uniqueViewId,
            actionArea = type,
            categoryName = filter.name.orEmpty(),
            categoryId = filter.value,
            parentCategoriesIdChain = "${filter.parentId},${filter.value}",
        )
    }

    companion object {
        @Deprecated("Do you delete this value and simplify getSelectedFilters")
        const val VALUE_SIZES_BY_CATEGORY_ONE_SIZE = 16
    }
}
