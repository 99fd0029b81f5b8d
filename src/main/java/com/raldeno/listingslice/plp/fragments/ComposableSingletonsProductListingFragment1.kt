/*
 * Holds a reassignable composable slot defaulting to EmptyContent; RenderEmptyState reads it at
 * each call, so reassigning it changes what later compositions draw.
 */
package com.raldeno.listingslice.plp.fragments

import androidx.compose.runtime.Composable
import com.raldeno.listingslice.plp.compose.EmptyContent

internal object ComposableSingletonsProductListingFragment1 {
    var Content: @Composable () -> Unit = {
        EmptyContent()
    }
}

@Composable
internal fun RenderEmptyState() = ComposableSingletonsProductListingFragment1.Content()
