package com.raldeno.homeslice.views.star

import androidx.annotation.DrawableRes
import com.raldeno.pandakit.skin.AppSkin

/** A choice card of the skin switcher: the skin, its texts and the sample image it shows. */
data class CardUiState(
    val skin: AppSkin,
    val title: String,
    val subtitle: String,
    @DrawableRes val image: Int,
)
