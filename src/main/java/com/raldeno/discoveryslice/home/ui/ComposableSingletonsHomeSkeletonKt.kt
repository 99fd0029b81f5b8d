/*
 * Stores a composable lazy-list item lambda that passes each item index on to the home skeleton
 * item renderer.
 */
package com.raldeno.discoveryslice.home.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsHomeSkeletonKt {
    // Placeholder item of the home skeleton list
    val lambda1: @Composable LazyItemScope.(Int) -> Unit = { index ->
        with(ComposableSingletonsHomeSkeletonKt1) {
            renderHomeSkeletonItem(index)
        }
    }
}
