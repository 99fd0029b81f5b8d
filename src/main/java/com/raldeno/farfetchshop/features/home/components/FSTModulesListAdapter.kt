package com.raldeno.farfetchshop.features.home.components

import androidx.annotation.ColorRes

import com.raldeno.branding.R

/**
 * Only "white" maps to brand1. Any other value, including an empty one, gets lightTextColor.
 */
@ColorRes
internal fun String.getTextColor(@ColorRes lightTextColor: Int = R.color.brand5) =
    when (this) {
        "white" -> R.color.brand1
        else -> lightTextColor
    }
