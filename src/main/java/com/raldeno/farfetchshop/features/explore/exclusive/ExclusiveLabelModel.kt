/*
 * List entry holding only a title, compared by value as a data class.
 */
package com.raldeno.farfetchshop.features.explore.exclusive

data class ExclusiveLabelModel(override val title:String) : CellModel(title)
