/*
 * Cell model that pairs an exclusive sets id with its title.
 */
package com.raldeno.farfetchshop.features.explore.exclusive.uimodels

data class ExclusiveSetsUIModel(
    val exclusiveSetsId: Int,
    override val title: String
) : CellUIModel(title = title)
