package com.raldeno.discoveryslice.home

import androidx.compose.runtime.Composable

/**
 * Kept in an object so every caller shares one lambda instance.
 */
internal object ComposableSingletonsDiscoveryHomeFragmentKt {
    // Skeleton content shown on the discovery home screen
    val lambda1: @Composable () -> Unit = {
        ComposableSingletonsDiscoveryHomeFragmentKt1.renderDiscoveryHomeSkeleton()
    }
}
