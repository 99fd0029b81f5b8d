package com.raldeno.homeslice.models

import androidx.compose.ui.unit.Dp
import com.raldeno.appkit.ui.compose.Spacing_L
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.homeslice.R
import com.raldeno.pandakit.skin.AppSkin

/** Star skins dress the hero banner with the star artwork below the pages. */
fun getShouldShowStarSkin(skin: AppSkin?): Boolean = skin != null && skin != AppSkin.DEFAULT

/** Drawable laid over the pages of a star skin, or null without one. */
fun getStarMask(skin: AppSkin?): Long? = if (getShouldShowStarSkin(skin)) R.drawable.access_bg_mask.toLong() else null

/** Bottom alpha of the page gradient and bottom padding of its texts for the skin. */
fun getHeroBannerItemStyleInfo(skin: AppSkin?): Pair<Float, Dp> =
    if (getShouldShowStarSkin(skin)) 0.6f to Spacing_L else 0.4f to Spacing_M
