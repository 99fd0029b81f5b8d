/*
 * Draws an article's covers as a looping carousel and can show a brand tag over each cover.
 * CoverPager starts a very large pager near its middle and turns each virtual page into a list
 * index with realIndex. On every page change it reports the selected cover and records an
 * impression. SingleCoverPage draws one image and decides whether its brand tag fades in, shows at
 * once or stays hidden, using a saveable set of indices it shares with CoverPager. Tapping a cover
 * opens an image preview, and tapping a brand tag opens that brand's deeplink and logs the click.
 */
package com.raldeno.discoveryslice.detail.ui

import android.net.Uri

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.Fill6
import com.raldeno.appkit.ui.compose.Text3
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.discoveryslice.R
import com.raldeno.discoveryslice.analytics.DetailAspect
import com.raldeno.discoveryslice.detail.data.ArticleDataUiModel
import com.raldeno.pandakit.navigations.pageName
import com.raldeno.pandakit.ui.compose.CarouselHorizontalPager
import com.raldeno.pandakit.ui.compose.realIndex
import com.raldeno.pandakit.uimodel.ImagePreviewModel
import com.raldeno.pandakit.utils.ImpressionHelperLaunchedEffect
import com.raldeno.pandakit.utils.moshi

import kotlinx.coroutines.delay

@Composable
fun CoverPager(
    imageSetWithBrands: List<ArticleDataUiModel.CoverPageUiState>,
    onDoubleClicked: () -> Unit,
    onSelectCover: (ArticleDataUiModel.CoverPageUiState?) -> Unit,
) {
    val pageCount = imageSetWithBrands.size

    // Starting at Int.MAX_VALUE / 2 out of Int.MAX_VALUE pages leaves about a billion pages on
    // each side, so swiping either way effectively never reaches an end.
    val pagerState = rememberPagerState(Int.MAX_VALUE / 2) { Int.MAX_VALUE }

    /**
     * Index set tracking pages whose brand tag has already been animated in,
     * so the enter animation is not replayed when those pages appear again
     */
    val animatedIndices = rememberSaveable { mutableSetOf<Int>() }

    val imageUrls = imageSetWithBrands.map { it.coverUrl }
    // The block is keyed on currentPage; getOrNull passes null to onSelectCover when the list is
    // empty or the computed index falls outside it.
    ImpressionHelperLaunchedEffect(curPage = pagerState.currentPage) {
        val realIndex = pagerState.currentPage.realIndex(pageCount)
        onSelectCover(imageSetWithBrands.getOrNull(realIndex))
        analytics_onPageImpressed(realIndex)
    }

    CarouselHorizontalPager(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .aspectRatio(0.7653061f),
        state = pagerState,
        pageCount = pageCount,
        enabled = pageCount >= MIN_SCROLLABLE_COVER_COUNT,
    ) {
        // isCurrent holds only for the shown page whose tag has not yet animated. For example,
        // with three covers, landing on 0 animates its tag and adds 0 after the delay; returning
        // to 0 later gives isCurrent false, and the tag shows at once because 0 is in the set.
        val realIndex = pagerState.currentPage.realIndex(pageCount)
        imageSetWithBrands.getOrNull(it)?.let { uiState ->
            SingleCoverPage(
                state = uiState,
                index = it,
                isCurrent = it == realIndex && realIndex !in animatedIndices,
                animatedIndices = animatedIndices,
                onTap = {
                    val data = ImagePreviewModel(imageUrls, it + 1)
                    analytics_onPageClicked()
                    Navigator.current.navigate(
                        R.string.page_image_preview.pageName,
                        mapOf(data.name to moshi.adapter(ImagePreviewModel::class.java).toJson(data))
                    )
                },
                onDoubleTap = onDoubleClicked,
            )
        }
    }
}

@Composable
private fun SingleCoverPage(
    state: ArticleDataUiModel.CoverPageUiState,
    index: Int,
    isCurrent: Boolean,
    animatedIndices: MutableSet<Int>,
    onTap: () -> Unit,
    onDoubleTap: () -> Unit,
) {
    val imageUrl = state.coverUrl
    val brandName = state.brandName
    val brandLink = state.deeplink

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Fill6)
            .pointerInput(Unit) {
                // detectTapGestures tells single taps from double taps, so a single tap fires only
                // after the double-tap timeout passes.
                detectTapGestures(
                    onDoubleTap = { onDoubleTap() },
                    onTap = { onTap() },
                )
            },
        contentAlignment = Alignment.Center,
    ) {
        GlideAsyncImage(
            modifier = Modifier.fillMaxSize(),
            model = imageUrl,
            contentScale = ContentScale.Crop
        )

        // A tag appears only when both the brand name and the deeplink are present.
        if (brandName != null && brandLink != null) {
            val brand = brandName to brandLink
            if (isCurrent) {
                /** Animate upon showing */
                val vi = remember { mutableStateOf(false) }
                // This runs once while the branch stays composed. If the page is swiped away
                // before the delay ends, the coroutine is cancelled and the index is never added,
                // so the animation plays again on the next visit.
                LaunchedEffect(Unit) {
                    if (!vi.value) {
                        delay(BRAND_VISIBLE_DELAY)
                        // The index is recorded before the tag becomes visible, so later visits
                        // take the instant branch below.
                        animatedIndices += index
                        vi.value = true
                    }
                }
                AnimatedVisibility(
                    visible = vi.value,
                    enter = fadeIn() + slideInVertically { it / 2 }
                ) {
                    BrandTag(brand, index)
                }
            } else if (index in animatedIndices) {
                /** Show instantly when page turning for already-animated pages without animation */
                BrandTag(brand, index)
            }
        }
    }
}

@Composable
private fun BrandTag(brand: Pair<String, String>, index: Int) {
    Row(
        modifier = Modifier.padding(
            start = spacing_S_PLUS,
            end = spacing_S_PLUS,
            bottom = spacing_S_PLUS
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_brand_tag),
            modifier = Modifier.padding(end = spacing_XXS),
            contentDescription = null
        )
        // The brand name stays on one line, capped at 200 dp wide and ellipsized past that.
        Text(
            text = brand.first,
            modifier = Modifier
                .widthIn(max = 200.dp)
                .clickable(onClick = remember(brand, index) {{ onClickBrandTag(brand, index) }})
                .clip(RoundedCornerShape(4.dp))
                .background(BrandBg)
                .padding(horizontal = spacing_S, vertical = spacing_XS),
            color = Text3,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = MAX_BRAND_LINE_COUNT,
            style = textStyle.tag
        )
    }
}

private fun onClickBrandTag(
    brand: Pair<String, String>,
    index: Int,
) {
    // finally logs the click even if parsing or opening the URI throws; the exception still
    // propagates to the caller.
    try {
        Navigator.openUri(Uri.parse(brand.second))
    } finally {
        DetailAspect.aspectOf().onBrandClicked(brand, index)
    }
}

private fun analytics_onPageClicked() {
    DetailAspect.aspectOf().onCoverPageClicked()
}

private fun analytics_onPageImpressed(curPage: Int) {
    // This receives the real list index, not the virtual pager page.
    DetailAspect.aspectOf().recordPage(curPage)
}

/**
 * This is black at 70% opacity, behind the brand text.
 */
private val BrandBg = Color(0xff000000).copy(alpha = 0.7f)
private const val MAX_BRAND_LINE_COUNT = 1
private const val BRAND_VISIBLE_DELAY = 300L
private const val MIN_SCROLLABLE_COVER_COUNT = 2
