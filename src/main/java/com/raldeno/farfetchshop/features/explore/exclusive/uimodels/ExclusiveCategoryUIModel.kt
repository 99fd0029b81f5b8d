/*
 * Cell model that pairs a shop menu category with the title its row shows.
 */
package com.raldeno.farfetchshop.features.explore.exclusive.uimodels

import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategoryUIModel

data class ExclusiveCategoryUIModel(
    val shopCategory: ShopMenuCategoryUIModel,
    override val title: String
) : CellUIModel(title = title)
