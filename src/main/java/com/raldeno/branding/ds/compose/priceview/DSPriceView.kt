/*
 * Picks the price layout from the concrete state type. The horizontal and vertical-start
 * simplification states are drawn inside RaldenoComposeTheme, and any other state goes straight to
 * DSPriceViewCompose.
 */
package com.raldeno.branding.ds.compose.priceview

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.raldeno.branding.theme.RaldenoComposeTheme

/** Draws a price block in the layout its [state] names. */
@Composable
fun DSPriceView(state: DSPriceViewState, modifier: Modifier = Modifier) {
    when (state) {
        is DSPriceViewState.DSPriceSimplificationViewHorizontal -> RaldenoComposeTheme {
            DSPriceSimplificationViewHorizontal(modifier, state)
        }

        is DSPriceViewState.DSPriceSimplificationViewVerticalStart -> RaldenoComposeTheme {
            // The vertical-start state reuses the vertical layout, with its alignment fixed to
            // start.
            DSPriceSimplificationViewVertical(modifier, state, Alignment.Start)
        }

        else -> DSPriceViewCompose(modifier, state)
    }
}
