/*
 * Serializable size-selector promotion texts and link, each defaulting to empty so any may be
 * omitted.
 */
package com.raldeno.farfetchshop.models.promotions

import java.io.Serializable

data class SizeSelectorPromotionInfoUIModel(
    val sizeDetailsMessage: String = "",
    val sizeDetailsMoreInfoMessage: String = "",
    val sizeDetailsMoreInfoLink: String = ""
): Serializable
