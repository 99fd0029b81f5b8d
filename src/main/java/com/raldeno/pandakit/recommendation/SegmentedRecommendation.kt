/*
 * Renders a recommendation section as a horizontally swipeable carousel of segments, each with an
 * optional title over a two-column grid of product images. SegmentedRecommendation reads the UI
 * state on every recomposition and switches between a loading skeleton and real content. In
 * skeleton mode it uses a flat background, one placeholder segment and tinted images; with real
 * content it adds a gradient, a decorative image and a page indicator. The pager state, the
 * isAutoScrolling flag and the callbacks are passed together to AutoScrollingHelper, the pager and
 * the indicator, and the tap handler clears the flag. Page changes reach onScrollTo after
 * conversion by realIndex, and taps reach onClickContent.
 */
package com.raldeno.pandakit.recommendation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.fill1
import com.raldeno.appkit.ui.compose.fill4
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.spacing_M
import com.raldeno.appkit.ui.compose.spacing_S
import com.raldeno.appkit.ui.compose.spacing_S_PLUS
import com.raldeno.appkit.ui.compose.spacing_XS
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.spacing_XXS
import com.raldeno.appkit.ui.compose.spacing_XXXS
import com.raldeno.appkit.ui.compose.text1
import com.raldeno.appkit.ui.compose.text4
import com.raldeno.appkit.ui.compose.textStyle
import com.raldeno.appkit.ui.compose.view.HorizontalSpacer
import com.raldeno.appservice.models.GenderType
import com.raldeno.pandakit.R
import com.raldeno.pandakit.ui.compose.AutoScrollingHelper
import com.raldeno.pandakit.ui.compose.CarouselHorizontalPager
import com.raldeno.pandakit.ui.compose.HorizontalPagerIndicatorCarousel
import com.raldeno.pandakit.ui.compose.TextWithPlaceholder
import com.raldeno.pandakit.ui.compose.realIndex
import com.raldeno.pandakit.ui.compose.rememberPagerStateWithKey
import com.google.accompanist.placeholder.placeholder

/**
 * Vertical background stops: fill6 at the top blends into fillBg by 35% of the height, then stays
 * fillBg down to the bottom.
 */
private val bgColorStops = arrayOf(
    0f to fill6,
    0.35f to fillBg,
    1f to fillBg
)

/**
 * Shared by the section title and every segment title, so both draw with the same text1 to text4
 * gradient.
 */
private val titleTextBrush = Brush.linearGradient(listOf(text1, text4))

/**
 * segRec is a State read inside composition, so a new value recomposes the section.
 * isAutoScrolling is one shared flag that the auto-scroll helper, the indicator and the tap
 * handler all read or write.
 */
@Composable
fun SegmentedRecommendation(
    segRec: State<SegRecommendationUiState>,
    isAutoScrolling: MutableState<Boolean>,
    onClickContent: (Int, GenderType, SegRecommendationUiState.SegmentUiState) -> Unit,
    onScrollTo: (Int) -> Unit,
    onInteract: () -> Unit
) {
    // isLoading picks skeleton mode for the whole section: background, decoration, title
    // placeholder size and padding, page list, indicator and trailing spacer.
    val skeleton = segRec.value.isLoading
    Box(
        modifier = if (skeleton) {
            Modifier.background(fillBg)
        } else {
            Modifier.background(Brush.verticalGradient(*bgColorStops))
        }
    ) {
        if (!skeleton) {
            // Drawn only with real content, on the top-right half. It is emitted before the
            // Column, so the Column's content draws over it.
            Image(
                modifier = Modifier
                    .fillMaxWidth(0.5f)
                    .align(Alignment.TopEnd),
                painter = painterResource(R.drawable.ic_hash),
                contentDescription = null,
                contentScale = ContentScale.FillHeight
            )
        }
        // The minimum height keeps the section at least 350dp tall. The pager's weight(1f) then
        // takes whatever height the title and indicator leave.
        Column(
            modifier = Modifier.heightIn(min = 350.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When loading, the title shows a 56x22dp placeholder and gets the larger spacing_S
            // bottom padding instead of spacing_XXS.
            TextWithPlaceholder(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = spacing_S_PLUS,
                        bottom = if (skeleton) spacing_S else spacing_XXS
                    )
                    .padding(horizontal = spacing_XS_PLUS),
                text = segRec.value.title,
                style = textStyle.sectionTitle.copy(brush = titleTextBrush),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                placeholderSize = if (skeleton) DpSize(56.dp, 22.dp) else null,
                softWrap = true
            )
            // In skeleton mode this is the single placeholder segment, so pageCount is 1 and
            // swiping and the indicator are off.
            val pages = if (skeleton) skeletonItem else segRec.value.segments
            val pageCount = pages.size
            // Paging is enabled only with two or more segments. For example, 1 segment turns it
            // off and 3 segments turn it on.
            val pagerEnable = pageCount > 1
            // Starts far from both ends so the carousel can scroll in either direction
            val pagerState = rememberPagerStateWithKey(
                key = "segRec" + segRec.value.gender,
                initialPage = Int.MAX_VALUE / 2
            )
            // Remembered per onScrollTo, pagerState and pageCount, so it is rebuilt when any of
            // them changes. It reads currentPage when it is invoked, not when it is created, and
            // converts it with realIndex before calling onScrollTo.
            val onScrolled: () -> Unit = remember(onScrollTo, pagerState, pageCount) {
                {
                    onScrollTo.invoke(realIndex(pagerState.currentPage, pageCount))
                }
            }
            // Gets the same pagerState as the pager and the indicator, plus pagerEnable, the
            // remembered onScrolled and onInteract.
            AutoScrollingHelper(
                isAutoScrolling = isAutoScrolling,
                pagerEnable = pagerEnable,
                pagerState = pagerState,
                onScrolled = onScrolled,
                onInteract = onInteract
            )
            // getOrNull makes a pager index outside pages render an empty page instead of
            // throwing.
            CarouselHorizontalPager(
                modifier = Modifier.weight(1f),
                state = pagerState,
                enabled = pagerEnable,
                pageCount = pageCount
            ) { index ->
                pages.getOrNull(index)?.let { block ->
                    SegmentedRecommendationPage(
                        modifier = Modifier.pointerInput(Unit) {
                            // onPress clears isAutoScrolling on any touch, including one that
                            // turns into a swipe. onTap passes the pager's index as given, without
                            // realIndex, and reads the gender from segRec at tap time.
                            detectTapGestures(
                                onPress = {
                                    isAutoScrolling.value = false
                                },
                                onTap = {
                                    onClickContent.invoke(
                                        index,
                                        segRec.value.gender,
                                        block
                                    )
                                }
                            )
                        },
                        skeleton = skeleton,
                        item = block
                    )
                }
            }
            // The indicator appears only when paging is enabled, so it never shows for the
            // skeleton or a single segment.
            if (pagerEnable) {
                HorizontalPagerIndicatorCarousel(
                    modifier = Modifier
                        .align(alignment = Alignment.CenterHorizontally)
                        .padding(vertical = spacing_S),
                    pageCount = pageCount,
                    state = pagerState,
                    selectedColor = fill1,
                    unselectedColor = fill4,
                    isAutoScrolling = isAutoScrolling,
                )
            }
            // Adds spacing_M under the skeleton pager to fill the space where the indicator would
            // be.
            if (skeleton) {
                HorizontalSpacer(
                    height = spacing_M
                )
            }
        }
    }
}

/**
 * Renders one segment. skeleton only switches its title and images to placeholder styling.
 */
@Composable
private fun SegmentedRecommendationPage(
    modifier: Modifier = Modifier,
    item: SegRecommendationUiState.SegmentUiState,
    skeleton: Boolean
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A blank name drops the title row entirely. The skeleton name "skeleton" is not blank, so
        // its row shows an 80x24dp placeholder instead.
        item.name.takeIf { it.isNotBlank() }?.let {
            TextWithPlaceholder(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing_XS_PLUS),
                text = it,
                style = textStyle.segmentTitle.copy(brush = titleTextBrush),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                placeholderSize = if (skeleton) DpSize(80.dp, 24.dp) else null,
                softWrap = true
            )
        }
        // Takes the page height left after the title and centers the image grid inside it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // Two fixed columns with scrolling turned off, so four images form a 2x2 grid. Any
            // image beyond what fits in the page height cannot be scrolled to.
            LazyVerticalGrid(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = spacing_S)
                    .heightIn(min = 166.dp),
                columns = GridCells.Fixed(2),
                horizontalArrangement = Arrangement.spacedBy(spacing_XXXS),
                verticalArrangement = Arrangement.spacedBy(spacing_XS),
                userScrollEnabled = false,
            ) {
                val data = item.productImages
                // Each image is square. In skeleton mode the cell shows a fill6 placeholder, and
                // the SrcIn tint repaints any drawn pixels in fillBg.
                items(data) { img ->
                    GlideAsyncImage(
                        modifier = Modifier
                            .aspectRatio(1f)
                            .placeholder(
                                visible = skeleton,
                                color = fill6
                            ),
                        model = img,
                        colorFilter = if (!skeleton) null else {
                            ColorFilter.tint(
                                fillBg,
                                blendMode = BlendMode.SrcIn,
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * The one segment shown while loading. It has four empty image models, one per cell of the 2x2
 * grid, and its non-blank name keeps the title placeholder visible.
 */
private val skeletonItem =
    listOf(
        SegRecommendationUiState.SegmentUiState(
            "skeleton",
            null,
            List(4) { "" },
        )
    )

/**
 * isLoading is true, so the preview renders the skeleton and ignores its two sample segments.
 */
@Preview
@Composable
private fun SegmentedRecommendationPreview() {
    val state = remember {
        mutableStateOf(
            SegRecommendationUiState(
                isLoading = true,
                gender = GenderType.WOMAN,
                title = "猜你喜欢",
                segments = List(2) {
                    SegRecommendationUiState.SegmentUiState(
                        "Title Title Title 1",
                        null,
                        List(4) { "url $it" },
                        null,
                        null
                    )
                }
            )
        )
    }
    // The callbacks do nothing, and auto-scrolling starts off.
    SegmentedRecommendation(
        segRec = state,
        isAutoScrolling = remember { mutableStateOf(false) },
        onClickContent = { _, _, _ -> },
        onScrollTo = {},
        onInteract = {}
    )
}
