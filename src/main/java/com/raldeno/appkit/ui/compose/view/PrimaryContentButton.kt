/*
 * Wraps a Material button in the primary colours, with its height and horizontal padding taken
 * from `ButtonStyle` and caller-drawn content. The pressed look comes from an interaction source
 * that the button updates and this function reads. That source switches the background between
 * fill1 and fill2. A disabled button turns fill5 but keeps its content colour.
 */
package com.raldeno.appkit.ui.compose.view

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill2
import com.raldeno.appkit.ui.compose.fill5
import com.raldeno.appkit.ui.compose.fillBg

/**
 * The primary CTA button with caller-drawn [content] instead of a text, e.g. a progress
 * indicator while the action is not available yet.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    style: ButtonStyle = ButtonStyle.M,
    content: @Composable RowScope.() -> Unit,
    onClick: () -> Unit
) {
    // The source is remembered so that it survives recomposition; a new one on each pass would
    // lose the pressed state.
    val source = remember { MutableInteractionSource() }
    // Reading this state during composition recomposes the button on each press and release, which
    // is what swaps the background colour.
    val isPressed by source.collectIsPressedAsState()
    // All five elevations (default, pressed, disabled, hovered, focused) are zero, so the button
    // is flat in every state.
    Button(
        onClick = onClick,
        modifier = modifier.height(style.height),
        enabled = enabled,
        interactionSource = source,
        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
        shape = MaterialTheme.shapes.small,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (isPressed) fill2 else fill1,
            contentColor = fillBg,
            disabledBackgroundColor = fill5,
            disabledContentColor = fillBg
        ),
        contentPadding = PaddingValues(horizontal = style.paddingHorizontal),
        content = content
    )
}
