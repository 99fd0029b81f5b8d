/*
 * Draws a design-system divider as an empty Box, sizing one axis from the state's thickness and
 * painting it with the state's color, plus a preview that shows both orientations in one column.
 */
package com.raldeno.branding.ds.compose.organisms.dividers

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.spacingC16

@Composable
fun DSDivider(
    modifier: Modifier = Modifier,
    dividerState: DSDividerState,
) {
    RaldenoComposeTheme {
        // Horizontal dividers take the thickness as height, vertical ones as width
        val sizedModifier = when (dividerState) {
            is DSDividerState.Horizontal -> modifier.height(dividerState.thickness)
            is DSDividerState.Vertical -> modifier.width(dividerState.thickness)
        }
        // The caller's modifier comes first and the thickness second, so the caller must give the
        // other axis, such as fillMaxWidth. The background comes after the size, so the color
        // fills exactly the sized box.
        Box(modifier = sizedModifier.background(dividerState.color))
    }
}

@Composable
@Preview(showBackground = true)
fun DividerPreview() {
    Column(
        modifier = Modifier
            .padding(spacingC16),
        verticalArrangement = Arrangement.spacedBy(spacingC16),
        horizontalAlignment = Alignment.Start) {
        // fillMaxWidth gives the length that the horizontal state leaves open.
        DSDivider(
            modifier = Modifier.fillMaxWidth(),
            dividerState = DSDividerState.Horizontal
        )
        // The Row's fixed 100.dp height gives fillMaxHeight a bound, so the vertical divider is
        // drawn 100dp tall.
        Row(
            modifier = Modifier.height(100.dp),
            horizontalArrangement = Arrangement.spacedBy(spacingC16),
            verticalAlignment = Alignment.Top
        ) {
            DSDivider(
                modifier = Modifier.fillMaxHeight(),
                dividerState = DSDividerState.Vertical
            )
        }
    }
}
