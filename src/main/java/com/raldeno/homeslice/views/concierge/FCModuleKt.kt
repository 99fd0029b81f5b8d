/*
 * Shows a looping product carousel fed by a flow of spotlight items. Until a non-empty success
 * arrives it shows a grey skeleton, then a header, a large horizontal pager and a row of
 * thumbnails. The pager and the thumbnail row both have Int.MAX_VALUE positions and map each one
 * onto the item list with modulo, so both loop, and they share raw position numbers. The pager's
 * current page drives the thumbnail row's centring and scaling; tapping or settling on a thumbnail
 * animates the pager. Every page change is also reported to the caller through onPageChanged.
 */
package com.raldeno.homeslice.views.concierge

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.Crossfade
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.flowWithLifecycle
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.GlideAsyncImage
import com.raldeno.appkit.ui.compose.Fill1
import com.raldeno.appkit.ui.compose.Fill6
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.Spacing_XXXS
import com.raldeno.appkit.ui.compose.Text2
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.appkit.ui.utils.clickNoIndication
import com.raldeno.appkit.ui.views.shadow.ShadowStyle
import com.raldeno.homeslice.R
import com.raldeno.homeslice.models.FCWidget
import com.raldeno.homeslice.models.MoreItem
import com.raldeno.homeslice.models.ProductItem
import com.raldeno.homeslice.models.SpotlightItem
import com.raldeno.pandakit.ui.compose.drawShadowBehind
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerDefaults
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * Fractions apply to the parent's available width or height in the modifier that uses them, and
 * aspect ratios are width over height; for example, a thumbnail 54dp wide at PRODUCT_ASPECT_RATIO
 * gives a row 54 / 0.75 = 72dp tall.
 */
private const val SPOTLIGHT_ASPECT_RATIO = 1.0695364f
private const val TEXT_AREA_TOP_MARGIN_FRACTION = 0.678808f
private const val PRODUCT_ASPECT_RATIO = 0.75f
private const val PRODUCT_WIDTH_FRACTION = 0.36532506f
private const val PRODUCT_TOP_MARGIN_FRACTION = 0.12913907f
private const val MORE_ITEM_ASPECT_RATIO = 1.1494253f
private const val MORE_ITEM_WIDTH_FRACTION = 0.7763158f
private const val MORE_ITEM_TOP_MARGIN_FRACTION = 0.13907285f
/**
 * The MoreItem image waits 200 ms and then fades in over 200 ms, so it is fully shown 400 ms after
 * it becomes visible.
 */
private const val DEFAULT_ANIMATION_DURATION = 200
private const val DEFAULT_ANIMATION_DELAY_DURATION = 200
/**
 * Thumbnails other than the selected one are drawn at 80% size; scale only affects drawing, so the
 * row's spacing and scroll positions stay fixed.
 */
private const val NON_CENTRIC_ITEM_SCALE = 0.8f
/**
 * Sets the thumbnail width, the height of the thumbnail row (divided by PRODUCT_ASPECT_RATIO) and
 * the width of the bar under the row.
 */
internal val centricThumbnailWidth = 54.dp

/**
 * Header taps call onOpenDeepLink with index 0 and false, and taps on non-product pages call it
 * with the item index and true; product taps go to onClickProduct with the product id and list
 * index. initialPage is a raw pager position, the same kind of value passed to onPageChanged.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun FCModule(
    uiState: FCWidget,
    productFlow: Flow<Result<List<SpotlightItem>>>,
    initialPage: Int?,
    onPageChanged: (Int) -> Unit,
    onClickProduct: (String, Int) -> Unit,
    onOpenDeepLink: (String, Int, Boolean) -> Unit
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keying remember on the flow and lifecycle keeps the same wrapped flow across recompositions,
    // so collection is not restarted; flowWithLifecycle only collects while the lifecycle is at
    // least STARTED.
    val uiResult by remember(productFlow, lifecycle) { productFlow.flowWithLifecycle(lifecycle) }
        .collectAsState(initial = Result.Loading())

    // Error, Loading and an empty success all fall through to the skeleton; the crossfade runs
    // whenever the collected result object changes.
    Crossfade(uiResult) { result ->
        if (result is Result.Success && result.data.isNotEmpty()) {
            // A non-null moreItem is appended after the products; three products plus one gives
            // four entries, with the more item at index 3.
            val productItems = result.data + listOfNotNull(uiState.moreItem)
            // Starting mid-range lets the user swipe both ways; with no initialPage, 1073741823 %
            // 4 = 3 shows the last of four entries, while 1073741823 % 3 = 0 shows the first of
            // three.
            val pagerState = rememberPagerState(initialPage ?: Int.MAX_VALUE / 2)

            LaunchedEffect(pagerState) {
                // snapshotFlow emits the starting page at once and then each change, skipping
                // repeats, and the value reported is the raw page, not the list index.
                snapshotFlow { pagerState.currentPage }.collect { onPageChanged(it) }
            }
            Column(
                modifier = Modifier
                    .padding(vertical = Spacing_S_PLUS + Spacing_XXXS)
            ) {
                Header(
                    modifier = Modifier.clickNoIndication {
                        // A null deep link is passed as an empty string.
                        onOpenDeepLink(uiState.deepLink.orEmpty(), 0, false)
                    },
                    uiState = uiState
                )
                SpotLight(
                    modifier = Modifier.padding(bottom = Spacing_S_PLUS),
                    pagerState = pagerState,
                    decorationRes = uiState.ribbonType.resId,
                    items = productItems,
                    onClickItem = { item, index ->
                        when (item) {
                            is ProductItem -> onClickProduct(item.id, index)
                            else -> onOpenDeepLink(uiState.deepLink.orEmpty(), index, true)
                        }
                    }
                )
                val coroutineScope = rememberCoroutineScope()
                // The row starts at the same raw index as the pager, so the first visible
                // thumbnail is the current page's item before TabSelector shifts it to the centre.
                val tabListState = rememberLazyListState(initialPage ?: Int.MAX_VALUE / 2)
                // selectedTab is the raw page, which matches the row's raw indexes, so only that
                // exact position is scaled and centred.
                TabSelector(
                    selectedTab = pagerState.currentPage,
                    items = productItems,
                    listState = tabListState,
                    onSelected = { index ->
                        coroutineScope.launch {
                            // The index comes from the row's raw positions, so the pager moves to
                            // the same looped position rather than to a list index.
                            pagerState.animateScrollToPage(index)
                        }
                    }
                )
                // The bar has the thumbnail width and is centred, so it sits under the centred
                // thumbnail.
                Box(
                    modifier = Modifier
                        .padding(top = Spacing_S)
                        .size(centricThumbnailWidth, 2.dp)
                        .align(Alignment.CenterHorizontally)
                        .background(color = Fill1)
                )
            }
        } else {
            FCSkeleton()
        }
    }
}

/**
 * Keeps the same vertical padding and matching block sizes as the loaded layout, so the crossfade
 * swaps content with little jump: a 44dp header area, a spotlight block at SPOTLIGHT_ASPECT_RATIO,
 * a 72dp empty space for the thumbnail row and the 2dp bar.
 */
@Composable
private fun FCSkeleton()
{
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Spacing_S_PLUS + Spacing_XXXS)
    )
    {
        Column(modifier = Modifier
            .fillMaxWidth()
            .height(44.dp))
        {
            // The fractions size the placeholder bars against the column's width.
            Box(
                modifier = Modifier
                    .padding(horizontal = Spacing_S_PLUS)
                    .fillMaxWidth(0.22933333f)
                    .height(18.dp)
                    .background(color = Fill6)
            )

            Box(modifier = Modifier
                .padding(horizontal = Spacing_S_PLUS)
                .padding(top = Spacing_XS_PLUS)
                .fillMaxWidth(0.328f)
                .height(15.dp)
                .background(color = Fill6))
        }

        // Padding is applied first, so the aspect ratio uses the width left after Spacing_M on
        // both sides.
        Box(modifier = Modifier
            .padding(horizontal = Spacing_M, vertical = Spacing_S_PLUS)
            .fillMaxWidth()
            .aspectRatio(SPOTLIGHT_ASPECT_RATIO)
            .background(color = Fill6)
        )

        // An empty box that only reserves the thumbnail row's height.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxWidth()
                .height(centricThumbnailWidth / PRODUCT_ASPECT_RATIO)
        ) { }

        Box(
            modifier = Modifier
                .padding(top = Spacing_S)
                .size(centricThumbnailWidth, 2.dp)
                .background(color = Fill6)
                .align(Alignment.CenterHorizontally)
        )
    }
}

/**
 * Null title or subtitle show as empty text, each limited to one ellipsised line; weight(1f) gives
 * the texts all width not taken by the chevron, keeping the chevron at the end.
 */
@Composable
private fun Header(modifier: Modifier, uiState: FCWidget) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing_S_PLUS)
            .padding(bottom = Spacing_S_PLUS)
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = uiState.title ?: "",
                style = TextStyle.headline,
                lineHeight = 28.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = uiState.subTitle ?: "",
                color = Text2,
                style = TextStyle.body,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Icon(
            painter = painterResource(R.drawable.ic_chevron_right_small),
            contentDescription = null
        )
    }
}

/**
 * The background image is the frame the other children link to: the decoration in its top-end
 * corner, the animated title from the guideline down, and the pager spanning its top to bottom.
 * The pager is placed last, so it draws above the rest and receives taps.
 */
@OptIn(ExperimentalAnimationApi::class, ExperimentalPagerApi::class, ExperimentalSnapperApi::class)
@Composable
private fun SpotLight(
    modifier: Modifier = Modifier,
    pagerState: PagerState,
    decorationRes: Int,
    items: List<SpotlightItem>,
    onClickItem: (SpotlightItem, Int) -> Unit
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
    ) {
        val (bg, backIcon, label, pager) = createRefs()

        // The guideline sits at TEXT_AREA_TOP_MARGIN_FRACTION of the layout's height from the top.
        val textAreaTop =
            createGuidelineFromTop(TEXT_AREA_TOP_MARGIN_FRACTION)

        // The empty constraint block leaves the image at the layout's top-start.
        Image(
            painter = painterResource(R.drawable.ic_fc_bg),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(bg) { }
                .aspectRatio(SPOTLIGHT_ASPECT_RATIO)
                .drawShadowBehind(style = ShadowStyle.LARGE),
            contentScale = ContentScale.FillHeight
        )

        // A value of zero or below draws no decoration.
        if (decorationRes > 0) {
            Image(
                painter = painterResource(id = decorationRes),
                contentDescription = null,
                modifier = Modifier.constrainAs(backIcon) {
                    top.linkTo(bg.top)
                    end.linkTo(bg.end)
                },
            )
        }

        // Pages repeat endlessly, so the page index wraps around the item list.
        val currentSpotlightItem by remember {
            derivedStateOf {
                // With four entries, page 1073741825 maps to index 1; the title and subtitle pair
                // is recomputed only when currentPage changes.
                val item = items[pagerState.currentPage % items.size]
                item.title to item.subtitle
            }
        }
        // Pair equality means the fade runs only when the title or subtitle really changes, not on
        // every page change.
        AnimatedContent(
            targetState = currentSpotlightItem,
            modifier = Modifier.constrainAs(label) {
                top.linkTo(textAreaTop)
                start.linkTo(bg.start)
                end.linkTo(bg.end)
            },
            transitionSpec = { ContentTransform(fadeIn(), fadeOut()) }
        ) { (title, subtitle) ->
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = subtitle,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        // One flag is shared by every page and is true only while the current page is a MoreItem;
        // the MoreItem image therefore fades in after landing on it and, with no exit animation,
        // vanishes at once when the page changes.
        var visible by remember { mutableStateOf(false) }
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect { page ->
                visible = items[page % items.size] is MoreItem
            }
        }

        // The pager count of Int.MAX_VALUE with modulo indexing makes it loop; contentPadding
        // insets each page by Spacing_M on both sides.
        HorizontalPager(
            count = Int.MAX_VALUE,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(pager) {
                    top.linkTo(bg.top)
                    bottom.linkTo(bg.bottom)
                },
            state = pagerState,
            contentPadding = PaddingValues(horizontal = Spacing_M),
            verticalAlignment = Alignment.Top,
            flingBehavior = PagerDefaults.flingBehavior(pagerState),
        ) { page ->
            val index = page % items.size
            val item = items[index]
            // The click reports the list index, not the raw page, so looped copies of one item
            // report the same index.
            SpotlightPage(Modifier.clickNoIndication { onClickItem(item, index) }, item, visible)
        }
    }
}

/**
 * Product pages show a spacer and then the image box; a missing imageUrl leaves the box empty but
 * still sized. MoreItem pages show their image only while visible is true, and other item types
 * show nothing.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
internal fun SpotlightPage(
    modifier: Modifier,
    item: SpotlightItem,
    visible: Boolean
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (item) {
            is ProductItem -> {
                // The spacer height is a fraction of the page's available height and pushes the
                // image down into the background frame.
                Spacer(modifier = Modifier.fillMaxHeight(PRODUCT_TOP_MARGIN_FRACTION))
                Box(
                    modifier = Modifier
                        .fillMaxWidth(PRODUCT_WIDTH_FRACTION)
                        .aspectRatio(PRODUCT_ASPECT_RATIO)
                ) {
                    item.imageUrl?.let {
                        // The Multiply tint blends the image with the Fill6 colour.
                        GlideAsyncImage(
                            Modifier.fillMaxSize(),
                            it,
                            colorFilter = ColorFilter.tint(color = Fill6, blendMode = BlendMode.Multiply)
                        )
                    }
                }
            }
            is MoreItem -> {
                Spacer(modifier = Modifier.fillMaxHeight(MORE_ITEM_TOP_MARGIN_FRACTION))
                AnimatedVisibility(
                    visible = visible,
                    enter = fadeIn(
                        animationSpec = tween(
                            durationMillis = DEFAULT_ANIMATION_DURATION,
                            delayMillis = DEFAULT_ANIMATION_DELAY_DURATION
                        )
                    ),
                    exit = ExitTransition.None,
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(MORE_ITEM_WIDTH_FRACTION)
                            .aspectRatio(MORE_ITEM_ASPECT_RATIO)
                    ) {
                        GlideAsyncImage(
                            Modifier.fillMaxSize(),
                            item.imageUrl
                        )
                    }
                }
            }
            else -> {}
        }
    }
}

/**
 * The row keeps the selected raw index centred: for a 360dp width, centeredPadding is (360 − 54) /
 * 2 = 153dp, or 459px at density 3, and centerIndex is 1080 / 2 = 540px. An item at offset 459
 * with size 162 has its middle at 459 + 81 = 540, exactly centred.
 */
@OptIn(ExperimentalSnapperApi::class)
@Composable
private fun TabSelector(
    selectedTab: Int,
    items: List<SpotlightItem>,
    listState: LazyListState,
    onSelected: (Int) -> Unit
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .height(centricThumbnailWidth / PRODUCT_ASPECT_RATIO)
    ) {
        val centeredPadding = LocalDensity.current.run { (maxWidth - centricThumbnailWidth).toPx() } / 2

        val centerIndex = LocalDensity.current.run { maxWidth.toPx() }.roundToInt() / 2

        LaunchedEffect(Unit) {
            // The list starts with its first item at the left edge, and scrolling back by
            // centeredPadding moves that item to the centre; the Unit key runs this once while the
            // box stays in composition.
            listState.scrollBy(-centeredPadding)
        }

        LaunchedEffect(selectedTab) {
            // The negative offset places the item's start centeredPadding pixels from the left
            // edge, which centres it.
            listState.animateScrollToItem(selectedTab, -centeredPadding.roundToInt())
        }

        // Once scrolling stops, select the tab closest to the horizontal center.
        LaunchedEffect(listState) {
            // snapshotFlow also emits the starting false, so this fires once at start as well as
            // after each scroll settles. Calling onSelected moves the pager, which changes
            // selectedTab and re-centres the row; that programmatic scroll settles on the same
            // item, so the cycle stops.
            snapshotFlow { listState.isScrollInProgress }
                .filter { inProgress -> !inProgress }
                .collect {
                    // Offsets and sizes are pixels from the viewport start, and item middles are
                    // compared with centerIndex in the same units.
                    listState.layoutInfo.visibleItemsInfo
                        .minByOrNull { info -> abs(info.offset + info.size / 2 - centerIndex) }
                        ?.let { info -> onSelected(info.index) }
                }
        }

        LazyRow(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(Spacing_S_PLUS),
            verticalAlignment = Alignment.CenterVertically,
            flingBehavior = rememberSnapperFlingBehavior(listState)
        ) {
            // Entries that are neither ProductItem nor MoreItem get an empty box of the same size.
            this.items(count = Int.MAX_VALUE) { index ->
                val item = items[index % items.size]
                val imageUrl = when (item) {
                    is ProductItem -> item.imageUrl
                    is MoreItem -> item.imageUrl
                    else -> null
                }
                Box(
                    modifier = Modifier
                        .width(centricThumbnailWidth)
                        .fillMaxHeight()
                        .scale(if (index == selectedTab) 1f else NON_CENTRIC_ITEM_SCALE)
                ) {
                    imageUrl?.let { GlideAsyncImage(Modifier.fillMaxSize(), it) }
                }
            }
        }
    }
}
