package com.raldeno.farfetchshop.features.explore.categories.v2

import com.raldeno.domainmodels.menu.CategoryMegaNav

/**
 * Walks up the parent chain of a category and returns its top-level ancestor,
 * or the category itself when it has no parent.
 */
class GetRootParentFacade {

    /**
     * Recursion depth equals the number of ancestors; a category with no parent returns itself.
     */
    fun getRootParent(categoryMegaNav: CategoryMegaNav): CategoryMegaNav =
        categoryMegaNav.parent?.let(::getRootParent) ?: categoryMegaNav
}
