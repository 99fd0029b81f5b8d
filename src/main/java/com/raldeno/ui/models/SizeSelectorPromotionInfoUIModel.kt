/*
 * Holds three promotion message and link strings, each defaulting to empty, as Serializable data.
 */
package com.raldeno.ui.models

import java.io.Serializable

data class SizeSelectorPromotionInfoUIModel(
    val sizeDetailsMessage: String = "",
    val sizeDetailsMoreInfoMessage: String = "",
    val sizeDetailsMoreInfoLink: String = ""
) : Serializable
