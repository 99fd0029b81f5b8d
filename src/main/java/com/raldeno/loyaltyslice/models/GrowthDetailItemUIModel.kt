package com.raldeno.loyaltyslice.models

import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.annotation.DrawableRes
import com.raldeno.pandakit.automation.ContentDescriptionAble

/** A row of the growth detail: an optional icon or point marker, a title and a subtitle. */
data class GrowthDetailItemUIModel(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val titleDescription: ContentDescriptionAble,
    val subtitleDescription: ContentDescriptionAble,
    @DrawableRes val iconRes: Int? = null,
    val pointDrawable: Drawable? = null,
    val gravity: Int = Gravity.START,
    val topMargin: Int = 0,
) {
    val isIconVisible: Boolean get() = iconRes != null
    val isPointVisible: Boolean get() = pointDrawable != null
}
