package com.raldeno.homeslice.models

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.compose.ui.graphics.Color as ComposeColor

/** Header look of the home page: the campaign or skin background and the colour drawn on it. */
data class HomeHeaderTheme(val background: Any?, @ColorInt val contentColor: Int) {
    fun contentColor(): ComposeColor = ComposeColor(contentColor)

    companion object {
        val Default = HomeHeaderTheme(null, Color.BLACK)

        /** A background image or colour gets light content; no background gives [Default]. */
        fun from(background: Any?): HomeHeaderTheme =
            if (background == null) Default else HomeHeaderTheme(background, Color.WHITE)
    }
}
