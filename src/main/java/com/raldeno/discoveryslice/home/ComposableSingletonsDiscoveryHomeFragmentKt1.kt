/*
 * Exposes a composable function that draws the home skeleton, for a stored lambda to call.
 */
package com.raldeno.discoveryslice.home

import androidx.compose.runtime.Composable
import com.raldeno.discoveryslice.home.ui.HomeSkeleton

object ComposableSingletonsDiscoveryHomeFragmentKt1 {
    @Composable
    fun renderDiscoveryHomeSkeleton() {
        HomeSkeleton()
    }
}
