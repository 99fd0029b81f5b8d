/*
 * Renders a label stacked above its value in a top- and start-aligned column, both in the body
 * style read from LocalDSStyle at composition.
 */
package com.raldeno.branding.ds.compose.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.LocalDSStyle

@Composable
fun DSContentEntry(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the label is tinted brand2, which sets it apart from the value below.
        Text(
            text = label,
            color = Colors.brand2,
            style = LocalDSStyle.current.dsBodyStyle
        )
        // No color is passed here, so the value takes its color from the style or the surrounding
        // defaults.
        Text(
            text = value,
            style = LocalDSStyle.current.dsBodyStyle
        )
    }
}
