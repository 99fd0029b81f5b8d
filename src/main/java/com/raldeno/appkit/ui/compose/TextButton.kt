/*
 * Wraps the Material TextButton so its height, horizontal padding and text style all come from one
 * ButtonSize.
 */
package com.raldeno.appkit.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A borderless button of the given [size]; [content] is drawn in the size's text style. */
@Composable
fun TextButton(
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.M,
    enabled: Boolean = true,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit,
) {
    // Only horizontal padding is given, so vertical content padding is zero and the fixed height
    // decides the size.
    androidx.compose.material.TextButton(
        onClick = onClick,
        modifier = modifier.height(size.height),
        enabled = enabled,
        contentPadding = PaddingValues(horizontal = size.paddingHorizontal),
    ) {
        // Text inside content defaults to the size's style unless it sets its own.
        ProvideTextStyle(size.textStyle) { content() }
    }
}
