package com.raldeno.discoveryslice.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.raldeno.discoveryslice.detail.data.ArticleDataUiModel
import com.raldeno.discoveryslice.detail.ui.CoverPager
import com.raldeno.pandakit.utils.isMoreThanHalfVisibleByKey

/**
 * Cover pager item of the article detail list.
 * Reports cover visibility once more than half of the "covers" item is shown.
 *
 * @param model The article data model providing the covers
 * @param onCoverClick Callback invoked when a cover is clicked
 * @param coverState State holding the currently shown cover page
 * @param listState LazyList state used for the visibility check
 */
@Composable
fun LazyItemScope.CoverItem(
    model: ArticleDataUiModel,
    onCoverClick: () -> Unit,
    coverState: MutableState<ArticleDataUiModel.CoverPageUiState?>,
    listState: LazyListState
) {
    // Cover pager handling
    CoverPager(
        imageSetWithBrands = model.images,
        onDoubleClicked = onCoverClick,
        onSelectCover = remember(coverState) { CoverStateSetter(coverState) }
    )

    // Cover visibility tracking
    val isCoverMoreThanHalfVisible = isMoreThanHalfVisibleByKey(listState, "covers")

    // Evaluated on every recomposition of this item; nothing here stops another report while the
    // cover stays more than half visible.
    if (isCoverMoreThanHalfVisible) {
        // Runs during composition rather than in an effect, so it can repeat whenever this item
        // recomposes.
        analytics_onCoverVisible()
    }
}

/** The cover pager reporting each shown page to [onSelectCover] and calling [onCoverVisible] while more than half shows. */
@Composable
fun LazyItemScope.CoverItem(
    model: ArticleDataUiModel,
    onCoverClick: () -> Unit,
    onSelectCover: (ArticleDataUiModel.CoverPageUiState?) -> Unit,
    listState: LazyListState,
    onCoverVisible: () -> Unit,
) {
    CoverPager(imageSetWithBrands = model.images, onDoubleClicked = onCoverClick, onSelectCover = onSelectCover)
    if (isMoreThanHalfVisibleByKey(listState, "covers")) onCoverVisible()
}
