/*
 * Holds title text, an optional brand logo, a transparency flag and a title alpha, and derives its
 * colors from the flag.
 */
package com.raldeno.listingslice.plp.models

import androidx.compose.ui.graphics.Color
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fillBg

data class TitleUiState(
    val title: String,
    val subtitle: String,
    val brandLogo: String?,
    val isTransparentBg: Boolean,
    val titleAlpha: Float
) {
    /**
     * Transparent: fillBg with a list running from 10% black to transparent; otherwise fill1 with
     * fillBg twice.
     */
    val colors = if (isTransparentBg) {
        fillBg to listOf(Color.Black.copy(alpha = 0.1f), Color.Transparent)
    } else {
        fill1 to listOf(fillBg, fillBg)
    }

    companion object {
        private val DEFAULT = TitleUiState(
            title = "",
            subtitle = "",
            brandLogo = null,
            isTransparentBg = false,
            titleAlpha = 0f
        )

        /**
         * Returns one shared instance with empty texts, no logo, an opaque background and zero
         * title alpha.
         */
        val default
            get() = DEFAULT
    }
}
