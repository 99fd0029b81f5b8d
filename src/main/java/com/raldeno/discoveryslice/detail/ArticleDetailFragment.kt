/*
 * Renders the article detail page and reports what the user sees to DetailAspect.
 * ArticleDetailScreen watches the view model's article result and crossfades between a skeleton,
 * the loaded content and an error page. On top of that it draws a navigation bar, whose title
 * fades in as the list scrolls, and a back-to-top button; both read the same LazyListState.
 * ArticleDetailContent builds the list (cover, shop-the-look bar, body, tags, footer, then paged
 * recommendations) above a bottom bar. It also tracks which tags are fully on screen, for
 * impression reporting, and the private analytics_ helpers pass each event on to
 * DetailAspect.aspectOf().
 */
package com.raldeno.discoveryslice.detail

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemContentType
import androidx.paging.compose.itemKey
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.compose.Fill5
import com.raldeno.appkit.ui.compose.Icon_Size_XS
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.views.AnimatingBackToTopButton
import com.raldeno.discoveryslice.R
import com.raldeno.discoveryslice.analytics.DetailAspect
import com.raldeno.discoveryslice.common.STLSource
import com.raldeno.discoveryslice.common.data.DiscoveryReactionData
import com.raldeno.discoveryslice.common.ui.BottomBar
import com.raldeno.discoveryslice.common.ui.BottomBarTheme
import com.raldeno.discoveryslice.common.ui.DetailErrorPage
import com.raldeno.discoveryslice.common.ui.LikeAnimationState
import com.raldeno.discoveryslice.common.ui.navigateToDetail
import com.raldeno.discoveryslice.detail.data.ArticleDataUiModel
import com.raldeno.discoveryslice.detail.data.RecommendationUiModel
import com.raldeno.discoveryslice.detail.ui.ArticleSkeleton
import com.raldeno.pandakit.automation.PandaKitContentDescription
import com.raldeno.pandakit.discovery.DiscoveryReactionViewModel
import com.raldeno.pandakit.discovery.LikedState
import com.raldeno.pandakit.discovery.rememberLikedStateFlowForCode
import com.raldeno.pandakit.ui.compose.AnimatedNavBar
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Caps how many product images from the cover state appear in the shop-the-look bar.
 */
internal const val MAX_PRODUCT_COUNT_IN_STL_BANNER = 4
/**
 * Item keys let the layout info be searched for a given row: the alpha calculation looks up
 * ARTICLE_STL_KEY and tag impressions look up TAG_LIST, so renaming a key here changes what those
 * lookups find.
 */
private const val COVERS = "covers"
private const val ARTICLE_STL_KEY = "shopTheLook"
private const val TAG_LIST = "tagList"
private const val FOOTER = "footer"

private const val CATEGORY_COLUMN_INDEX = 4
private const val FEEDS_COLUMN_INDEX = 5

@Composable
internal fun ArticleDetailScreen(
    topInsetPx: Int,
    viewModel: ArticleDetailViewModel,
    reactionViewModel: DiscoveryReactionViewModel,
    onBack: () -> Unit,
    onShare: (Boolean) -> Unit,
    onStlClick: (STLSource, ArticleDataUiModel.CoverPageUiState?) -> Unit,
    onReaction: (DiscoveryReactionData) -> Unit,
    onLikeClick: (LikedState, String) -> Unit,
    ) {
    // The conversion runs once per composition lifetime. The result is used as a float in the
    // alpha division and in topBarHeight.roundToInt().
    val navBarHeight = remember { 44.dp2px }
    val topBarHeight = topInsetPx + navBarHeight
    // The LiveData is observed with Loading as its initial value, so the skeleton shows until the
    // view model posts a result.
    val uiState = viewModel.articleData.observeAsState(Result.Loading())
    val listState = rememberLazyListState()
    // Holds the last loaded title so the nav bar can show it outside the Crossfade. The title is
    // only written while the Success branch is composed.
    var title by remember { mutableStateOf("") }
    Box(modifier = Modifier.fillMaxSize()) {
        // Any Result subtype other than Loading, Success or Failure draws nothing.
        Crossfade(targetState = uiState.value, label = "Article root") { articleState ->
            when (articleState) {
                is Result.Loading -> {
                    ArticleSkeleton()
                }
                is Result.Success -> {
                    val article = articleState.data
                    title = article.title
                    // When the view model exposes no recommendations flow, items stays null and
                    // the list gets no recommendation rows and no loading footer.
                    val items = viewModel.recommendations?.collectAsLazyPagingItems()
                    val defaultLikedState = LikedState(article.liked, article.likeCount)
                    // Each liked state comes from the reaction view model's map, keyed by article
                    // code. Until that flow emits, the value built from the article's own liked
                    // flag and count is used.
                    val likedState by rememberLikedStateFlowForCode(
                        reactionViewModel.likedStates,
                        article.code,
                        defaultLikedState
                    ).collectAsState(defaultLikedState)
                    // The scroll state is hoisted here so the nav bar alpha and the back-to-top
                    // button can read it. roundedOffset is the nav bar's bottom edge in pixels,
                    // used to decide when a tag counts as visible.
                    ArticleDetailContent(
                        state = listState,
                        likedState = likedState,
                        isSimple = viewModel.isSimple,
                        contentId = article.contentId,
                        likeAnimationState = viewModel.getLikeAnimationState(),
                        onReaction = onReaction,
                        likedStates = reactionViewModel.likedStates,
                        article = article,
                        items = items,
                        roundedOffset = topBarHeight.roundToInt(),
                        onStlClick = onStlClick,
                        onBack = { onLikeClick(likedState, title) },
                        onShare = onShare,
                    )
                }
                is Result.Failure -> {
                    // Retry asks the view model to refresh. The Crossfade goes back to whatever
                    // the LiveData posts next.
                    DetailErrorPage(
                        error = articleState.error,
                        onBack = onBack,
                        onRetry = { viewModel.refresh() },
                    )
                }
                else -> {}
            }
        }

        // 首项滚出后标题完全显示，否则随STL条目相对导航栏的位置渐变
        val navTitleAlpha = remember {
            // derivedStateOf makes the nav bar recompose only when the computed alpha changes, not
            // on every scroll frame.
            derivedStateOf {
                if (listState.firstVisibleItemIndex > 0) {
                    1f
                } else {
                    val stlItem = listState.layoutInfo.visibleItemsInfo
                        .firstOrNull { it.key == ARTICLE_STL_KEY }
                    if (stlItem != null) {
                        ((topBarHeight - stlItem.offset) / navBarHeight + 1).coerceIn(0f, 1f)
                    } else {
                        // The first item is at the top but the STL row is not laid out, so the
                        // title stays hidden.
                        0f
                    }
                }
            }
        }
        // The button appears once the first visible index passes 2, the cover, STL and body rows.
        val showBackTop by remember { derivedStateOf { listState.firstVisibleItemIndex > 2 } }
        val scope = rememberCoroutineScope()
        // The nav bar's position is reported to analytics each time its layout is placed.
        AnimatedNavBar(
            Modifier.onGloballyPositioned {
                analytics_onNavBarShow(it)
            },
            navTitleAlpha,
            {
                Text(
                    text = title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyle.navTitle,
                )
            },
            {
                // The share action only shows once the article has loaded, and it calls onShare
                // with false. The bottom bar calls it with true.
                if (uiState.value is Result.Success) {
                    Icon(
                        painter = painterResource(R.drawable.ic_share),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = Spacing_S_PLUS)
                            .size(Icon_Size_XS)
                            .setContentDesc(PandaKitContentDescription.NAV_SHARE.value)
                            .clickable { onShare(false) },
                    )
                }
            },
            onBack,
        )
        AnimatingBackToTopButton(
            showBackTop,
            Modifier
                .padding(end = Spacing_M, bottom = 82.dp)
                .align(Alignment.BottomEnd),
        ) {
            // animateScrollToItem suspends, so it runs in the composition's scope. Leaving the
            // screen cancels the scroll.
            scope.launch {
                listState.animateScrollToItem(0)
            }
        }
    }
}//ArticleDetailScreen ends

@Composable
private fun ArticleDetailContent(
    state: LazyListState = rememberLazyListState(),
    likedState: LikedState,
    isSimple: Boolean,
    contentId: String,
    likeAnimationState: MutableState<LikeAnimationState>,
    onReaction: (DiscoveryReactionData) -> Unit,
    likedStates: StateFlow<Map<String, LikedState>>,
    article: ArticleDataUiModel,
    items: LazyPagingItems<RecommendationUiModel>?,
    roundedOffset: Int,
    onStlClick: (STLSource, ArticleDataUiModel.CoverPageUiState?) -> Unit,
    onBack: () -> Unit,
    onShare: (Boolean) -> Unit,
    ) {
    val lifecycleOwner = LocalLifecycleOwner.current

    // 在ON_START时递增，使下方的LaunchedEffect重新执行
    var onStartFlag by remember { mutableIntStateOf(0) }

    // The first list holds each tag's pixel range as reported by TagList. The second holds the
    // matching item index at the same position. Both are empty until TagList reports.
    var tagPositions by remember { mutableStateOf<Pair<List<IntRange /*Pixel*/>, List<Int>/*Item Index*/>>(emptyList<IntRange>() to emptyList()) }
    // Set by CoverItem's callback. It stays null until the cover reports, and meanwhile the STL
    // bar has no images and onStlClick receives null.
    var coverState by remember {
        mutableStateOf<ArticleDataUiModel.CoverPageUiState?>(null)
    }
    val topSTLBarItems by remember {
        derivedStateOf {
            (coverState?.products ?: emptyList()).take(MAX_PRODUCT_COUNT_IN_STL_BANNER)
                .map { it.imageUrl }
        }
    }
    // Keyed on the owner, so a new owner gets a fresh observer and the old one is removed on
    // dispose. Adding the observer to an already started lifecycle delivers ON_START at once,
    // which moves the flag from 0 to 1.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_START) {
                onStartFlag++
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // Restarts when the list state, the foreground count or the tag pixel ranges change.
    LaunchedEffect(state, onStartFlag, tagPositions) {
        snapshotFlow {
            state.layoutInfo
        }.mapNotNull { layoutInfo ->
            // 标签列表不可见时不上报
            val tagListItem = layoutInfo.visibleItemsInfo.firstOrNull { it.key == TAG_LIST }
                ?: return@mapNotNull null
            val (pixelRanges, itemIndexes) = tagPositions
            // visibleTop and visibleBottom turn the area between the nav bar's bottom edge and the
            // viewport end into offsets from the tag list's top. With roundedOffset 232, item
            // offset 100 and viewport end 2000, the window is 132..1900.
            val visibleTop = roundedOffset - tagListItem.offset
            val visibleBottom = layoutInfo.viewportEndOffset - tagListItem.offset
            // Only fully visible tags pass. In the window 132..1900, a range of 120..180 is
            // rejected and 140..200 is kept. An index missing from itemIndexes is skipped by
            // getOrNull.
            pixelRanges.indices
                .filter { pixelRanges[it].first >= visibleTop && pixelRanges[it].last <= visibleBottom }
                .mapNotNull { itemIndexes.getOrNull(it) }
        }.distinctUntilChanged().collectLatest { visibleTagIndexes ->
            analytics_onArticleTagImpression(
                visibleTagIndexes.associateWith { article.tags.getOrNull(it).orEmpty() }
            )
        }
    }

    // Holds the loaded recommendations without placeholders, or null when there is no pager. It is
    // reported on every recomposition of this function.
    val recommendationList = items?.itemSnapshotList?.items
    analytics_onCollectRecommendationFeeds(recommendationList)
    Column(modifier = Modifier
        .fillMaxSize()
        .onGloballyPositioned {
            analytics_onDetailShow(it)
        }) {
        LazyColumn(
            state = state,
            modifier = Modifier.weight(1f),
        ) {
            item(key = COVERS) {
                CoverItem(article, onBack, { coverState = it }, state, { analytics_onCoverVisible() })
            }
            item(key = ARTICLE_STL_KEY) {
                TopBarItem(isSimple, article, topSTLBarItems) { source ->
                    onStlClick(source, coverState)
                }
            }

            item {
                ArticleBody(article, onBack)
            }
            // Simple mode leaves out the tag list, so tag impressions never report in it, and the
            // extra spacer row.
            if (!isSimple) {
                item(key = TAG_LIST) {
                    TagList(
                        article
                    ) { tagPositions = it }
                }
            }

            item(key = FOOTER) {
                Footer(article)
            }
            if (!isSimple) {
                item {
                    Spacer(modifier = Modifier)
                }
            }
            items?.let {
                // Keys come from item ids, so ids must be unique across all loaded pages.
                // LazyColumn rejects duplicate keys.
                items(
                    count = it.itemCount,
                    key = it.itemKey { item -> item.id },
                    contentType = it.itemContentType {
                        "recommendation"
                    },
                ) { index ->
                    val item = it[index]
                    // The item may be null while its page is still loading.
                    RecommendationItem(item, likedStates, onReaction, state)
                }
                item {
                    LoadingFooter(it)
                }
            }
        }//LazyColumn ends
        Divider(modifier = Modifier.fillMaxWidth(), color = Fill5)
        // The comment count is only shown when it is above zero.
        BottomBar(
            code = article.code,
            contentId = contentId,
            title = article.title,
            isSimple = isSimple,
            description = article.description,
            coverImageUrl = article.coverImageUrl,
            showCommentCount = article.commentCount > 0,
            commentCount = article.commentCount.toString(),
            onShare = {
                onShare(true)
            },
            likedState = likedState,
            onReaction = onReaction,
            likeAnimationState = likeAnimationState,
            theme = BottomBarTheme.article(),
            maxItemCount = 4,
        )
    }
}//ArticleDetailContent ends

/**
 * Each analytics_ helper passes its event straight to the DetailAspect instance returned by
 * aspectOf().
 */
internal fun analytics_onArticleTagImpression(tags: Map<Int, String>) {
    DetailAspect.aspectOf().onArticleTagImpression(tags)
}

private fun analytics_onCollectRecommendationFeeds(feeds: List<RecommendationUiModel>?) {
    DetailAspect.aspectOf().onCollectRecommendationFeeds(feeds)
}

internal fun analytics_onCoverVisible() {
    DetailAspect.aspectOf().onCoverVisible()
}

internal fun analytics_onDetailShow(layoutCoordinates: LayoutCoordinates) {
    DetailAspect.aspectOf().onDetailShow(layoutCoordinates)
}

private fun analytics_onNavBarShow(layoutCoordinates: LayoutCoordinates) {
    DetailAspect.aspectOf().onNavBarShow(layoutCoordinates)
}

fun onClickRecommendationFeed(uiModel: RecommendationUiModel, columnIndex: Int, rowIndex: Int) {
    // finally records the click analytics even if navigateToDetail throws, and the exception still
    // propagates afterwards.
    try {
        navigateToDetail(uiModel)
    } finally {
        DetailAspect.aspectOf().onClickRecommendationFeed(uiModel, columnIndex, rowIndex)
    }
}
