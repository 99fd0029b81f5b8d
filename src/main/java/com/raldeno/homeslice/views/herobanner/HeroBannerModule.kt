/*
 * Draws a square, auto-scrolling carousel of hero banner pages with a page indicator, an optional
 * star mask overlaid on top, and a skin-dependent star strip below it. HeroBanner owns the pager
 * state and the tap, impression and scroll-analytics wiring, and delegates each page's image,
 * gradient and text to HeroBannerPage. Both read the current skin from the same StateFlow, so a
 * skin change restyles the overlay and every page together. The analytics helpers forward to
 * HomeFragmentAspect; only the scroll one is called here.
 */
package com.raldeno.homeslice.views.herobanner

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.PreviewHelper
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS
import com.raldeno.appkit.ui.compose.Text3
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.pandakit.ui.compose.mergeLineHeightStyle
import com.raldeno.appkit.ui.compose.onMoreThanHalfVisible
import com.raldeno.appservice.models.GenderType
import com.raldeno.homeslice.R
import com.raldeno.homeslice.analytics.HomeFragmentAspect
import com.raldeno.homeslice.automation.HomeContentDescription
import com.raldeno.homeslice.models.HeroBannerItemUiState
import com.raldeno.homeslice.models.HeroBannerUiState
import com.raldeno.homeslice.models.HeroWidget
import com.raldeno.homeslice.models.getHeroBannerItemStyleInfo
import com.raldeno.homeslice.models.getShouldShowStarSkin
import com.raldeno.homeslice.models.getStarMask
import com.raldeno.homeslice.models.parseDeepLink
import com.raldeno.pandakit.skin.AppSkin
import com.raldeno.pandakit.ui.compose.CarouselHorizontalPager
import com.raldeno.pandakit.ui.compose.AutoScrollingHelper
import com.raldeno.pandakit.ui.compose.HorizontalPagerIndicatorCarousel
import com.raldeno.pandakit.ui.compose.rememberPagerStateWithKey

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter

/**
 * Given to AutoScrollingHelper as its last argument, along with the pager state and the shared
 * auto-scroll flag.
 */
private const val HB_AUTO_SCROLL_DURATION: Long = 5000

@Composable
fun HeroBanner(
    uiState: HeroBannerUiState,
    isAutoScrolling: MutableState<Boolean>,
    currentSkinFlow: StateFlow<AppSkin>,
    onClickItem: (position: Int) -> Unit,
    resetKey: () -> Any,
    onElementImpressed: (page: Int) -> Unit,
) {
    val items = uiState.items
    // With no items the function returns before any layout, so nothing is drawn and no pager state
    // is remembered.
    if (items.isEmpty()) return

    BoxWithConstraints(Modifier.fillMaxWidth()) {
        // Keying on gender gives each gender a distinct pager key and a freshly remembered state,
        // so switching gender does not carry over the previous page position.
        val pagerState = key(uiState.gender) {
            // The initial page is the midpoint of the Int range (1073741823), not page zero.
            rememberPagerStateWithKey(
                key = "home-hb${uiState.gender}",
                initialPage = Int.MAX_VALUE / 2
            )
        }

        // Reading the value during composition makes the mask, the style info and the star strip
        // recompose on every skin change.
        val currentSkin = currentSkinFlow.collectAsStateWithLifecycle().value

        val pageCount = items.size
        // Keyed on pagerState, so the collector restarts whenever the gender key produces a new
        // state.
        LaunchedEffect(pagerState) {
            // snapshotFlow only emits when the flag changes, and the filter keeps only the true
            // edge, so the analytics call fires once per scroll start rather than once per frame.
            snapshotFlow {
                pagerState.isScrollInProgress
            }.filter {
                pagerState.isScrollInProgress
            }.collect {
                analytic_onHeroBannerScrolled()
            }
        }

        Box(
            modifier = Modifier
                .padding(
                    horizontal = Spacing_S_PLUS,
                    vertical = Spacing_XS
                )
                .fillMaxWidth()
                .aspectRatio(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // A single item disables swiping, auto-scroll and the indicator.
            val canScroll = pageCount > 1
            AutoScrollingHelper(
                isAutoScrolling,
                canScroll,
                pagerState,
                HB_AUTO_SCROLL_DURATION
            )
            CarouselHorizontalPager(
                modifier = Modifier.fillMaxSize(),
                enabled = canScroll,
                state = pagerState,
                pageCount = pageCount
            ) { page ->
                val item = items.getOrNull(page) ?: return@CarouselHorizontalPager
                HeroBannerPage(
                    modifier = Modifier
                        .pointerInput(Unit) {
                            // onPress fires on any touch, even one that becomes a drag, so
                            // touching the banner switches auto-scroll off through the flag that
                            // is shared with the helper and the indicator.
                            detectTapGestures(
                                onPress = {
                                    isAutoScrolling.value = false
                                },
                                onTap = {
                                    item.deepLink?.let {
                                        // The deep link is parsed only when present, but
                                        // onClickItem runs on every tap either way.
                                        parseDeepLink(
                                            url = it,
                                            title = item.title
                                        )
                                    }
                                    onClickItem(page)
                                }
                            )
                        }
                        .onMoreThanHalfVisible(resetKey = resetKey) {
                            // The page index, not the item, is reported, and the resetKey lambda
                            // is passed through unchanged to the visibility modifier.
                            onElementImpressed(page)
                        },
                    item = item,
                    skinFlow = currentSkinFlow
                )
            }
            // Drawn after the pager so the mask covers the pages. The value is converted with
            // toInt() and used as a drawable resource id.
            getStarMask(currentSkin)?.let {
                Image(
                    painter = painterResource(it.toInt()),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }

            // The indicator is drawn last so it sits above both the pages and the mask.
            if (canScroll) {
                HorizontalPagerIndicatorCarousel(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(vertical = Spacing_S),
                    pageCount = pageCount,
                    state = pagerState,
                    isAutoScrolling = isAutoScrolling
                )
            }
        }

        if (getShouldShowStarSkin(currentSkin)) {
            // The height matches the banner's full footprint: a square of width maxWidth minus
            // both horizontal paddings, plus the vertical padding above and below. For a 360dp
            // width with padding p and v, that is 360 - 2p + 2v. It is recomputed only when
            // maxWidth changes.
            val height = remember(maxWidth) {
                mutableStateOf(maxWidth - Spacing_S_PLUS * 2 + Spacing_XS * 2)
            }
            // The target follows the current page, so each page change cross-fades. The old
            // content fades out over 0–150 ms, and the new one fades in over 100–300 ms, so the
            // two overlap for 50 ms.
            AnimatedContent(
                targetState = uiState.starImageAt(pagerState.currentPage),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height.value),
                transitionSpec = {
                    fadeIn(
                        tween(
                            durationMillis = 200,
                            delayMillis = 100,
                            easing = FastOutLinearInEasing
                        )
                    ) togetherWith fadeOut(
                        tween(
                            durationMillis = 150,
                            easing = LinearEasing
                        )
                    )
                },
                label = "HeroBannerStarAnimation"
            ) {
            }
        }
    }
}

@Composable
internal fun HeroBannerPage(
    modifier: Modifier = Modifier,
    item: HeroBannerItemUiState,
    skinFlow: StateFlow<AppSkin>,
) {
    val currentSkin by skinFlow.collectAsStateWithLifecycle()
    // The style info is destructured into the gradient's end alpha and the bottom padding of the
    // text column, both chosen per skin.
    val (backgroundAlpha, bottom) = getHeroBannerItemStyleInfo(currentSkin)
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // With a null image, only the gradient and text are drawn over the pager background.
        item.image?.let {
            GlideAsyncImage(
                modifier = Modifier
                    .fillMaxSize()
                    .setContentDesc(
                        HomeContentDescription.IV_HERO_BANNER_CAROUSEL_CELL_IMAGE.value
                    ),
                model = it,
                contentScale = ContentScale.Crop
            )
        }
        // The top half stays transparent and then darkens to black at backgroundAlpha at the
        // bottom edge, which keeps the light text readable over the image.
        androidx.compose.foundation.layout.Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colorStops = *arrayOf(
                            0.5f to Color.Transparent,
                            1f to Color.Black.copy(alpha = backgroundAlpha)
                        )
                    )
                )
        )
        androidx.compose.foundation.layout.Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = bottom)
                .padding(horizontal = Spacing_S_PLUS),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null title still takes up a one-line empty Text, so the subtitle position stays
            // the same.
            Text(
                text = item.title ?: "",
                color = Text3,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle.heading.mergeLineHeightStyle(lineHeight = 30.sp)
            )
            // Both null and empty subtitles are skipped entirely, so no blank line is added below
            // the title.
            item.subTitle.takeUnless { it.isNullOrEmpty() }?.let {
                Text(
                    text = it,
                    color = Text3,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle.subheading.mergeLineHeightStyle(lineHeight = 22.sp)
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun HeroBannerPreview(@PreviewParameter(provider = DataProvider::class) items: Int) {
    // The preview builds a WOMAN state with mock items and no images or links, two star drawables,
    // the PRIMARY skin and no-op callbacks.
    PreviewHelper()
    val isAutoScrolling = remember {
        mutableStateOf(true)
    }
    HeroBanner(
        HeroBannerUiState(
            GenderType.WOMAN,
            (0 until items).map {
                HeroBannerItemUiState(
                    title = "Title $it",
                    subTitle = if (it == 1) "" else "Mock long long long long long long long long long long sub $it",
                    image = null,
                    deepLink = null
                )
            },
            listOf(R.drawable.ic_hero_star_1, R.drawable.ic_hero_star_2)
        ),
        isAutoScrolling = isAutoScrolling,
        currentSkinFlow = MutableStateFlow(AppSkin.PRIMARY),
        onClickItem = {
        },
        resetKey = {
            ""
        },
        onElementImpressed = {
        }
    )
}

/**
 * Records an impression of the given page for the given widget through the aspect singleton.
 */
fun analytic_onElementImpressed(page: Int, heroWidget: HeroWidget) {
    HomeFragmentAspect.aspectOf().recordHeroBannerImpression(page, heroWidget)
}

/**
 * Marks the hero banner as dirty on the aspect singleton. It is called at the start of each pager
 * scroll.
 */
fun analytic_onHeroBannerScrolled() {
    HomeFragmentAspect.aspectOf().markHeroBannerDirty()
}

/**
 * Renders the preview with 1 item, which has no indicator or swiping, and with 3 items, which
 * shows the indicator and enables paging.
 */
internal class DataProvider : PreviewParameterProvider<Int> {
    override val values = sequenceOf(1, 3)
}
