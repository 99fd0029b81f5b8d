/*
 * Cell model for a designer, carrying its id and exclusive flag.
 */
package com.raldeno.farfetchshop.features.explore.exclusive.uimodels

data class ExclusiveDesignerUIModel(
    val id: Int,
    val isExclusive: Boolean,
    override val title: String
) : CellUIModel(title = title)
