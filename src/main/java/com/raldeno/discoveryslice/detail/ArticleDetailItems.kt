/*
 * Adapts article data and paging state into pieces of an article detail page, each forwarding to a
 * widget from the detail ui package. Two of those widgets are imported under aliases because their
 * names clash with the functions here. Taps, double taps and tag positions go out through
 * callbacks and are not handled here. A recommendation's like state is looked up in a shared map
 * keyed by content code and falls back to the values stored in the recommendation. The paging
 * footer reflects only the append load state.
 */
package com.raldeno.discoveryslice.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.raldeno.appkit.ui.compose.Spacing_M
import com.raldeno.appkit.ui.compose.TextStyle
import com.raldeno.discoveryslice.R
import com.raldeno.discoveryslice.common.data.DiscoveryReactionData
import com.raldeno.discoveryslice.detail.data.ArticleDataUiModel
import com.raldeno.discoveryslice.detail.data.RecommendationUiModel
import com.raldeno.discoveryslice.detail.ui.ArticleContent
import com.raldeno.discoveryslice.detail.ui.ArticleFooter
import com.raldeno.pandakit.discovery.LikedState
import com.raldeno.pandakit.discovery.rememberLikedStateFlowForCode
import kotlinx.coroutines.flow.StateFlow
import com.raldeno.discoveryslice.detail.ui.RecommendationItem as RecommendationCard
import com.raldeno.discoveryslice.detail.ui.TagList as TagChips

/** The article's title and text; a double tap calls [onDoubleTap]. */
@Composable
internal fun ArticleBody(article: ArticleDataUiModel, onDoubleTap: () -> Unit) {
    // pointerInput is keyed on onDoubleTap, so passing a new callback restarts gesture detection
    // instead of keeping the old lambda.
    ArticleContent(Modifier.pointerInput(onDoubleTap) { detectTapGestures(onDoubleTap = { onDoubleTap() }) }, article)
}

/** The article's tags; [onTagPositions] gets each tag's pixel span and item index. */
@Composable
internal fun TagList(article: ArticleDataUiModel, onTagPositions: (Pair<List<IntRange>, List<Int>>) -> Unit) {
    // TagChips reports ranges and indexes as two arguments; they are joined into one Pair with the
    // ranges first.
    TagChips(article.tags) { ranges, indexes -> onTagPositions(ranges to indexes) }
}

/**
 * Shows only the article's publicationDate, through ArticleFooter.
 */
@Composable
internal fun Footer(article: ArticleDataUiModel) = ArticleFooter(article.publicationDate)

/** A spinner while the next page of [items] loads, a retry after it failed. */
@Composable
internal fun LoadingFooter(items: LazyPagingItems<*>) {
    val modifier = Modifier.fillMaxWidth().padding(Spacing_M)
    // Only the append state is checked, so refresh and prepend failures show nothing here.
    // NotLoading composes nothing and takes no space.
    when (items.loadState.append) {
        is LoadState.Loading -> Box(modifier, contentAlignment = Alignment.Center) {
            CircularProgressIndicator(Modifier.size(24.dp))
        }
        is LoadState.Error -> Box(modifier.clickable { items.retry() }, contentAlignment = Alignment.Center) {
            // The whole padded box is the retry target; retry re-runs the failed load of the paged
            // list.
            Text(stringResource(R.string.appkit_error_retry), style = TextStyle.S)
        }
        else -> Unit
    }
}

/** A recommended content with its like state as [likedStates] holds it. */
@Composable
internal fun RecommendationItem(
    item: RecommendationUiModel?,
    likedStates: StateFlow<Map<String, LikedState>>,
    onReaction: (DiscoveryReactionData) -> Unit,
    state: LazyListState,
) {
    // A null item, as LazyPagingItems gives for a position not yet loaded, draws nothing.
    item ?: return
    // The fallback is built from the item's own like data. It is passed to the flow lookup and is
    // also drawn until that flow emits.
    val default = LikedState(item.liked, item.likeCount)
    // The drawn state follows whatever rememberLikedStateFlowForCode derives from likedStates for
    // item.code. Example: an item with liked = false and likeCount = 2 draws 2 until that flow
    // emits something else.
    val likedState by rememberLikedStateFlowForCode(likedStates, item.code, default).collectAsState(default)
    // Like taps go to onReaction unchanged.
    RecommendationCard(item = item, likedState = likedState, likeBtnOnClick = onReaction)
}
