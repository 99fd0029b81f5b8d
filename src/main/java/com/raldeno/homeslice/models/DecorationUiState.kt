/*
 * fromWidget builds display state from a decoration widget, copying context into content and
 * converting the color string to a Compose Color.
 */
package com.raldeno.homeslice.models

import androidx.compose.ui.graphics.Color
import com.raldeno.appkit.utils.convertToColor

data class DecorationUiState(
    val content: String?,
    val color: Color
) {
    companion object {
        fun fromWidget(widget: DecorationWidget) =
            DecorationUiState(widget.context, widget.color.convertToColor())
    }
}
