/*
 * Cell model that holds only a title, with no extra data.
 */
package com.raldeno.farfetchshop.features.explore.exclusive.uimodels

data class ExclusiveLabelUIModel(override val title: String) : CellUIModel(title = title)
