/*
 * Shows the listing placeholder skeleton while loading is true and draws nothing otherwise.
 */
package com.raldeno.listingslice.plp.fragments

import androidx.compose.runtime.Composable
import com.raldeno.listingslice.plp.compose.PLPSkeleton

private class SkeletonContent(
    private val loading: Boolean
) {
    @Composable
    fun RenderSkeleton() {
        if (loading) PLPSkeleton()
    }
}

/**
 * Each call wraps the flag in a new holder and renders it at once.
 */
@Composable
internal fun RenderSkeleton(loading: Boolean) = SkeletonContent(loading).RenderSkeleton()
