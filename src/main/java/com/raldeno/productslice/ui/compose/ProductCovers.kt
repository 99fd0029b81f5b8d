/*
 * Renders a product's images as a 3:4 pager, with a page indicator at the bottom and a close icon
 * in the top-right corner. The pager and the indicator share one pager state, built from the image
 * list and the start page. Each settled page is passed back up, so the caller can store it and
 * pass it in again as topmostIndex on the next composition. Image taps report the pager index of
 * the tapped image, and the close icon calls onClose.
 */
package com.raldeno.productslice.ui.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.pandakit.ui.compose.CarouselHorizontalPager
import com.raldeno.pandakit.ui.compose.HorizontalPagerIndicatorCarousel
import com.raldeno.pandakit.ui.compose.rememberPagerStateWithKey
import com.raldeno.productslice.R
import com.raldeno.productslice.model.ProductHeaderUiModel

/**
 * The endless image carousel heading the product page. It opens on the pager page [topmostIndex]
 * and reports every settled page to [onTopmostIndexChange], with whether it differs from [topmostIndex].
 */
@Composable
fun ProductCovers(
    model: ProductHeaderUiModel,
    topmostIndex: Int?,
    onImageClick: (Int) -> Unit,
    onTopmostIndexChange: (Int, Boolean) -> Unit,
    onClose: () -> Unit,
) {
    // A null image list is treated as empty, which gives a pager and an indicator with zero pages.
    val images = model.images.orEmpty()
    // With no stored index, the pager starts at Int.MAX_VALUE / 2 (1073741823) rather than 0.
    val state = rememberPagerStateWithKey(images, topmostIndex ?: (Int.MAX_VALUE / 2))
    // The effect is keyed on settledPage, so it runs once on first composition and again after
    // each settle. If the pager opens on topmostIndex, the first report carries false.
    LaunchedEffect(state.settledPage) {
        onTopmostIndexChange(state.settledPage, state.settledPage != topmostIndex)
    }
    // aspectRatio takes width over height, so 3/4 makes the box taller than it is wide. For
    // example, a width of 360 dp gives a height of 480 dp.
    Box(modifier = Modifier.fillMaxWidth().aspectRatio(COVER_RATIO)) {
        // The index given to the content lambda both picks the image from the list and is passed
        // to onImageClick.
        CarouselHorizontalPager(modifier = Modifier.fillMaxSize(), state = state, pageCount = images.size) { index ->
            GlideAsyncImage(
                modifier = Modifier.fillMaxSize().clickable { onImageClick(index) },
                model = images[index],
                contentScale = ContentScale.Crop,
            )
        }
        HorizontalPagerIndicatorCarousel(
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = Spacing_S_PLUS),
            pageCount = images.size,
            state = state,
        )
        // The close icon is declared last in the Box, so it draws above the pager and the
        // indicator.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier.align(Alignment.TopEnd).padding(Spacing_S_PLUS).clickable(onClick = onClose),
        )
    }
}

private const val COVER_RATIO = 3f / 4f
