/*
 * Fills the top banner slot of the detail list, either with the new-style banner from model state
 * or with a crossfading classic banner whose URLs depend on whether the article has products. A
 * second overload adapts callers with a plain list and a source-only callback onto the first.
 */
package com.raldeno.discoveryslice.detail

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import com.raldeno.discoveryslice.common.STLSource
import com.raldeno.discoveryslice.detail.data.ArticleDataUiModel
import com.raldeno.discoveryslice.detail.ui.NewSTLBanner

/**
 * Renders the top STL banner.
 * Displays the new-style STL banner when [useNewBanner] is set, otherwise the banner images in a crossfade.
 */
@Composable
fun LazyItemScope.TopBarItem(
    useNewBanner: Boolean,
    model: ArticleDataUiModel,
    topBarList: State<List<String>>,
    onSelected: (STLSource, ArticleDataUiModel.CoverPageUiState?) -> Unit,
    coverState: MutableState<ArticleDataUiModel.CoverPageUiState?>
) {
    if (useNewBanner) {
        model.newSTLBannerUiState?.let {
            NewSTLBanner(it)
        }
    } else {
        // With products the live topBarList supplies the URLs; otherwise the model's STL covers
        // are used, and an empty list becomes null so nothing is drawn.
        val banners = if (model.hasProducts) {
            topBarList.value
        } else {
            model.stlCoverUrls
                .takeIf { it.isNotEmpty() }
        }
        if (banners != null) {
            // Crossfade animates between URL lists whenever the chosen list changes.
            Crossfade(targetState = banners, label = "stl top bar") {
                BannerItem(it, onSelected, coverState)
            }
        }
    }
}

/** The top STL banner of [topBarList]; a tap passes its [STLSource] to [onSelected]. */
@Composable
fun LazyItemScope.TopBarItem(
    useNewBanner: Boolean,
    model: ArticleDataUiModel,
    topBarList: List<String>,
    onSelected: (STLSource) -> Unit,
) {
    // Remembered so that BannerItem, whose action is keyed on this state, keeps one instance
    // across recompositions.
    val coverState = remember { mutableStateOf<ArticleDataUiModel.CoverPageUiState?>(null) }
    // rememberUpdatedState hands the first overload the latest list, and the lambda drops the
    // cover page, passing on only the source.
    TopBarItem(useNewBanner, model, rememberUpdatedState(topBarList), { source, _ -> onSelected(source) }, coverState)
}
