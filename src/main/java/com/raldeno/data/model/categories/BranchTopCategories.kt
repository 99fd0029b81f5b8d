/*
 * Groups a list of filter values under one parent, setting availability or selection on all of
 * them at once; the first value stands in as the parent.
 */
package com.raldeno.data.model.categories

import com.raldeno.data.model.search.FFFilterValue

class BranchTopCategories(branchTopCategories: List<FFFilterValue>) {

    val filterValues: List<FFFilterValue> = branchTopCategories

    fun setIsAvailable(available: Boolean) {
        filterValues.forEach { it.isAvailable = available }
    }

    fun setIsSelected(selected: Boolean) {
        filterValues.forEach { it.isSelected = selected }
    }

    fun getIsSelected() = filterValues.any { it.isSelected }

    fun containCategoryId(categoryId: Int) = filterValues.any { it.value == categoryId }

    fun getParent() = filterValues.firstOrNull()

    /**
     * Yields -1 when the list is empty.
     */
    fun getParentId() = getParent()?.parentId ?: -1
}
