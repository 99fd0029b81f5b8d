package com.raldeno.discoveryslice.home

import androidx.compose.runtime.Composable

/**
 * Kept in an object so every caller shares one lambda instance.
 */
internal object ComposableSingletonsHomeListingFragmentKt {
    // Skeleton content shown on a home listing page
    val lambda1: @Composable () -> Unit = {
        ComposableSingletonsHomeListingFragmentKt1.renderListingSkeleton()
    }
}
