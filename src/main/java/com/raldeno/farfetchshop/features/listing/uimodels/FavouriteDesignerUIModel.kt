/*
 * Serializable designer entry whose exclusive, item count and favourite fields stay mutable,
 * defaulting to false, zero and false.
 */
package com.raldeno.farfetchshop.features.listing.uimodels

import java.io.Serializable

data class FavouriteDesignerUIModel(
    val designerId: Int,
    val designerName: String,
    var isExclusive: Boolean = false,
    var numberItems: Int = 0,
    var isFavourite: Boolean = false,
) : Serializable
