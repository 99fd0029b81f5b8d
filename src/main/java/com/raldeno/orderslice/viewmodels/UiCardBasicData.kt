package com.raldeno.orderslice.viewmodels

import androidx.annotation.DrawableRes

/** One entry of a return explanation card: its icon, title and text. */
data class UiCardBasicData(
    val title: String,
    val content: String? = null,
    @param:DrawableRes val iconRes: Int? = null,
)
