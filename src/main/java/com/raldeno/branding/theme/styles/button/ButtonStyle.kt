/*
 * Describes a closed set of button looks, each pairing an enabled and a disabled look with a shape
 * and an optional icon id. Each variant's constructor defaults fill these from theme colours and
 * shapes.medium, so it can be built with no arguments or with single parts overridden by name or
 * copy.
 */
package com.raldeno.branding.theme.styles.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.shapes

/**
 * Sealed, so a when over ButtonStyle can cover exactly the three variants below; buttonIcon stays
 * null unless given.
 */
sealed class ButtonStyle(
    open val enabledState: ButtonStateStyle,
    open val disabledState: ButtonStateStyle,
    open val shape: Shape,
    open val buttonIcon: Int? = null,
) {
    /**
     * Border and fill share one colour in each state (brand1 enabled, brand5 disabled), so the 1
     * dp border blends into the fill.
     */
    data class PrimaryButtonStyle(
        override val shape: Shape = shapes.medium,
        override val enabledState: ButtonStateStyle = ButtonStateStyle(
            border = BorderStroke(
                width = 1.dp, color = Colors.brand1
            ), backgroundColor = Colors.brand1, contentColor = Colors.text3
        ), override val disabledState: ButtonStateStyle = ButtonStateStyle(
            border = BorderStroke(
                width = 1.dp, color = Colors.brand5
            ), backgroundColor = Colors.brand5, contentColor = Colors.brand3
        ),
        override val buttonIcon: Int? = null,
    ) : ButtonStyle(
        enabledState, disabledState, shape, buttonIcon
    )

    /**
     * Disabled look matches the primary variant; enabled keeps the brand1 border but fills with
     * the background colour.
     */
    data class SecondaryButtonStyle(
        override val shape: Shape = shapes.medium,
        override val enabledState: ButtonStateStyle = ButtonStateStyle(
            border = BorderStroke(
                width = 1.dp, color = Colors.brand1
            ), backgroundColor = Colors.background, contentColor = Colors.text1
        ), override val disabledState: ButtonStateStyle = ButtonStateStyle(
            border = BorderStroke(
                width = 1.dp, color = Colors.brand5
            ), backgroundColor = Colors.brand5, contentColor = Colors.brand3
        ),
        override val buttonIcon: Int? = null,
    ) : ButtonStyle(
        enabledState, disabledState, shape, buttonIcon
    )

    /**
     * No border in either state; only the content colour changes, from text1 to brand3, over the
     * background fill.
     */
    data class GhostDarkButtonStyle(
        override val shape: Shape = shapes.medium,
        override val enabledState: ButtonStateStyle = ButtonStateStyle(
            border = null, backgroundColor = Colors.background, contentColor = Colors.text1
        ), override val disabledState: ButtonStateStyle = ButtonStateStyle(
            border = null, backgroundColor = Colors.background, contentColor = Colors.brand3
        ),
        override val buttonIcon: Int? = null,
    ) : ButtonStyle(
        enabledState, disabledState, shape, buttonIcon
    )
}
