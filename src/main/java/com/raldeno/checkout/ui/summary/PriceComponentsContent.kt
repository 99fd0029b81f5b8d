/*
 * Wraps the design-system price view so checkout screens pass only a list of price components,
 * which is always drawn in the vertical start-aligned state.
 */
package com.raldeno.checkout.ui.summary

import androidx.compose.runtime.Composable
import com.raldeno.branding.ds.compose.priceview.DSPriceComponent
import com.raldeno.branding.ds.compose.priceview.DSPriceViewState
import com.raldeno.branding.ds.compose.priceview.DSPriceViewCompose as DSPriceView

/** Draws a checkout item's price components in the start-aligned vertical price layout. */
@Composable
fun DSPriceViewCompose(priceComponentList: List<DSPriceComponent>) =
    DSPriceView(dsPriceViewState = DSPriceViewState.DSPriceViewVerticalStart(priceComponentList))

/**
 * Same result as DSPriceViewCompose, reached under a lower-case name.
 */
@Composable
fun priceComponentsContent(priceComponents: List<DSPriceComponent>) =
    DSPriceViewCompose(priceComponentList = priceComponents)
