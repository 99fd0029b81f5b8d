/*
 * List entry pairing a shop menu category with the title it shows.
 */
package com.raldeno.farfetchshop.features.explore.exclusive

import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory

data class ExclusiveCategoryModel(val shopCategory: ShopMenuCategory, override val title: String) : CellModel(title)
