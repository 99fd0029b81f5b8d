/*
 * Click event for a category that reports that category's depth.
 */
package com.raldeno.farfetchshop.features.explore.categories.v2

import com.raldeno.domainmodels.menu.CategoryMegaNav

data class OnClickCategory(val category: CategoryMegaNav) : OnClickMenuEvent() {

    /**
     * Computed on each read, not stored.
     */
    override val depth: Int get() = category.depth()
}
