/*
 * Holds two composable item lambdas that lazy list and grid builders can pass as item content,
 * each forwarding to its matching skeleton object.
 */
package com.raldeno.listingslice.plp.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * PLP 骨架屏相关 Lambda 的单例对象。
 */
object PLPSkeletonLambdas {
    val lambda1: @Composable LazyItemScope.(Int) -> Unit = { index ->
        with(SkeletonItemLambda) { skeletonItem() }
    }

    /**
     * Passes the item index through so the grid placeholder can pick which dividers to draw.
     */
    val lambda2: @Composable LazyGridItemScope.(Int) -> Unit = { index ->
        with(SkeletonGridItemLambda) { skeletonGridItem(index) }
    }
}
