package com.raldeno.farfetchshop.features.refine.uimodels

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.raldeno.farfetchshop.utils.ColorUtils

/** Name and swatch of a colour filter value. */
class RefineColor(@StringRes val nameRes: Int, @DrawableRes val drawableRes: Int) {

    companion object {
        /** Null for a colour id that has no name or no swatch. */
        fun getColorData(colorId: Int): RefineColor? {
            val nameRes = ColorUtils.getColorNameForColorId(colorId) ?: return null
            val drawableRes = ColorUtils.getColorDrawableForColorId(colorId) ?: return null
            return RefineColor(nameRes, drawableRes)
        }
    }
}
