/*
 * Draws a fixed 91 by 38 dp grey block that serves as one placeholder item in a loading lazy list.
 * Its size does not depend on the item or the available width.
 */
package com.raldeno.listingslice.plp.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.fill6

/**
 * Skeleton placeholder item for a lazy list.
 */
internal object SkeletonItemLambda {
    @Composable
    fun LazyItemScope.skeletonItem() {
        Box(
            modifier = Modifier
                .size(width = 91.dp, height = 38.dp)
                .background(fill6),
        )
    }
}
