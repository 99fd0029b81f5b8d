/*
 * Fills a lazy row with a carousel of spotlight thumbnails that scrolls far in either direction.
 * The row gets Int.MAX_VALUE slots, and each slot maps back onto the spotlight list through floor
 * modulo. The slot equal to selectedIndex is drawn at full size while the others shrink, and each
 * slot shows a cropped image for product or more items. It is invoked with a LazyListScope, so it
 * can serve as a row's content lambda.
 */
package com.raldeno.homeslice.views.concierge

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.homeslice.models.MoreItem
import com.raldeno.homeslice.models.ProductItem
import com.raldeno.homeslice.models.SpotlightItem
import com.raldeno.pandakit.ui.compose.floorMod

internal class TabSelectorRowContent(
    private val spotlightItems: List<SpotlightItem>,
    private val selectedIndex: Int
) : (LazyListScope) -> Unit {

    override operator fun invoke(lazyRow: LazyListScope) {

        // Only visible slots are composed, so the huge count costs no per-item work. Slot
        // Int.MAX_VALUE / 2 maps to item 0; with 3 items, slot 1073741822 gives -1 floorMod 3 = 2,
        // the last item.
        lazyRow.items(
            count = Int.MAX_VALUE
        ) { index ->

            val realIndex = (index - Int.MAX_VALUE / 2).floorMod(spotlightItems.size)

            // selectedIndex is compared with the raw slot index, not realIndex, so only one slot
            // is enlarged even though each item repeats across many slots. The change of scale is
            // animated.
            val scale by animateFloatAsState(
                targetValue = when (index) {
                    selectedIndex -> 1f
                    else -> 0.8f
                }
            )

            // The width comes from centricThumbnailWidth with a 3:4 width-to-height ratio. Scaling
            // in graphicsLayer changes only drawing, so neighbouring slots keep their layout
            // positions while the selected one grows.
            Box(
                modifier = Modifier
                    .animateContentSize(
                        animationSpec = tween(durationMillis = 3000)
                    )
                    .width(width = centricThumbnailWidth)
                    .aspectRatio(ratio = 0.75f)
                    .graphicsLayer(
                        scaleX = scale,
                        scaleY = scale
                    )
            ) {

                // A product without an imageUrl, or an item of any other type, leaves its box
                // empty.
                when (val item = spotlightItems[realIndex]) {

                    is ProductItem -> item.imageUrl?.also { imgSrc ->

                        GlideAsyncImage(
                            model = imgSrc,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                    is MoreItem -> item.imageUrl.also { imgSrc ->

                        GlideAsyncImage(
                            model = imgSrc,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }
        }
    }
}
