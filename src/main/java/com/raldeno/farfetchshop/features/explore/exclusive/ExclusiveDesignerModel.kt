/*
 * List entry carrying a numeric id, an exclusivity flag and a title.
 */
package com.raldeno.farfetchshop.features.explore.exclusive

data class ExclusiveDesignerModel(val id: Int, val isExclusive: Boolean, override val title: String) : CellModel(title)
