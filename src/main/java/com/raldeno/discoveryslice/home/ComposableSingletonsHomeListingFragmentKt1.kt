/*
 * Exposes a composable function that draws the listing skeleton, for a stored lambda to call.
 */
package com.raldeno.discoveryslice.home

import androidx.compose.runtime.Composable
import com.raldeno.discoveryslice.listing.ui.ListingSkeleton

object ComposableSingletonsHomeListingFragmentKt1 {
    @Composable
    fun renderListingSkeleton() {
        ListingSkeleton()
    }
}
