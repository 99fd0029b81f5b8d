package com.raldeno.farfetchshop.features.listing.uimodels

import java.io.Serializable

/**
 * An UI Model representing a banner between products displayed in the list
 */
open class ListBannerUIModel(
    val frequency: Int,
    val imageId: Int,
    val title: String?,
    val subText: String?,
    val buttonTextId: Int?,
) : Serializable
