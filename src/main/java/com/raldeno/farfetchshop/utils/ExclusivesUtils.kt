/*
 * Turns search facets into shop-menu category entries paired with their descriptions. Only
 * CATEGORIES facets at depth 1 or 2 are flattened into their values. Each kept value becomes a
 * ShopMenuCategoryUIModel whose subcategories come from the same facets, with a view-all entry
 * inserted at index 0.
 */
package com.raldeno.farfetchshop.utils

import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategoryUIModel
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategoryUIModel

object ExclusivesUtils {

    @JvmStatic
    fun mapExclusiveCategories(
        facets: List<Facet>,
        topCategories: List<Int>,
        viewAllTitle: String
    ): List<Pair<String, ShopMenuCategoryUIModel>> {
        // A value is kept if it is a root not listed in topCategories, or a child of a listed
        // category. With topCategories [136], root 141 and a child of 136 are kept, but root 136
        // itself is dropped.
        return facets
            .filter { it.type == Facet.Type.CATEGORIES && (it.deep == 1 || it.deep == 2) }
            .flatMap { it.values }
            .filter {
                (it.parentId == 0 && topCategories.contains(it.value).not()) ||
                        topCategories.contains(it.parentId)
            }
            .map { category ->
                category.description to ShopMenuCategoryUIModel(
                    category.value.toString(),
                    category.toString(),
                    category.description
                ).apply {
                    addSubCategoriesUsingFacets(facets)
                    // The view-all entry reuses the category's own id, parsed back to an Integer.
                    addSubCategory(
                        0,
                        ShopMenuSubCategoryUIModel(
                            Integer.valueOf(id),
                            viewAllTitle
                        )
                    )
                }
            }
    }

}
