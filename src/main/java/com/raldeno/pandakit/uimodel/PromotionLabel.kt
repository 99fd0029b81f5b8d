/*
 * Holds a promotion label's gradient and text colors and turns them into one span style that every
 * label shares through the companion object. Each successful updateSpanStyle call replaces that
 * shared style, so the last label updated wins; before any update, or when parsing fails, the
 * style built from padding alone stays in place.
 */
package com.raldeno.pandakit.uimodel

import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.pandakit.R
import com.raldeno.pandakit.utils.combineAlpha

data class PromotionLabel(
    val startColorHex: String,
    val startColorAlpha: Float,
    val endColorHex: String,
    val endColorAlpha: Float,
    val textColorHex: String
) : BWCustomizable {
    // Rebuilds the shared span style from this label's colors; the alphas are percentages.
    fun updateSpanStyle() {
        try {
            // The alpha is stored as a percentage, so 50 becomes 0.5 and combineAlpha gives an
            // alpha of 128.
            val startColor = startColorHex.combineAlpha(startColorAlpha.div(100))
            val endColor = endColorHex.combineAlpha(endColorAlpha.div(100))
            val textColor = textColorHex.combineAlpha()
            PromotionLabel.promotionSpanStyle =
                GradientSpanStyle(
                    startColor = startColor,
                    endColor = endColor,
                    textColor = textColor,
                    horizontalPaddingSize = dimen(R.dimen.spacing_XS)
                )
        } catch (e: Exception) {
            // A color string that parseColor cannot read ends up here and leaves the previous
            // style unchanged.
            Logger.error("Fail to get promotion span", e)
        }
    }

    companion object {
        var promotionSpanStyle =
            GradientSpanStyle(
                horizontalPaddingSize = dimen(R.dimen.spacing_XS)
            )
                private set
    }
}
