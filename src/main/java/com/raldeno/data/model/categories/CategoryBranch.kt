/*
 * Builds a category tree in which each branch wraps one filter value and owns its children. New
 * filters attach under the branch whose value matches their parentId, and lookups search the tree
 * depth-first.
 */
package com.raldeno.data.model.categories

import com.raldeno.data.model.search.FFFilterValue

class CategoryBranch(val filterValue: FFFilterValue) {

    private val subCategoryList: ArrayList<CategoryBranch> = arrayListOf()

    val subCategories: List<CategoryBranch>
        get() = subCategoryList

    fun fetchCategory(categoryId: Int): CategoryBranch? {
        return when {
            filterValue.value == categoryId -> this
            else -> {
                subCategories.forEach {
                    it.fetchCategory(categoryId)?.let { found -> return found }
                }
                null
            }
        }
    }

    fun insertFilterAsBranch(filter: FFFilterValue) {
        // A filter whose parent is not yet in the tree is silently dropped, so parents must be
        // inserted before their children.
        fetchCategory(filter.parentId)?.also { branch ->
            filter.isAvailable = true
            branch.subCategoryList.add(CategoryBranch(filter))
        }
    }


    fun isFinalCategory(): Boolean =
        subCategories.isEmpty() || (subCategories.size == 1 && subCategories.first()
            .isFinalCategory())


    /**
     * Follows single-child chains down to the first branch with two or more children, and gives
     * null if the chain ends without branching.
     */
    fun fetchHighestWithNonFinalCategory(): CategoryBranch? = when {
        subCategories.size > 1 -> this
        else -> subCategories.firstNotNullOfOrNull { categoryBranch ->
            categoryBranch.fetchHighestWithNonFinalCategory()
        }
    }
}
