/*
 * Shows the STL banner over the given URLs; opening its bottom sheet reports the TOP source with
 * the current cover page, and the action is rebuilt only when the callback or state changes.
 */
package com.raldeno.discoveryslice.detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.raldeno.discoveryslice.common.STLSource
import com.raldeno.discoveryslice.detail.data.ArticleDataUiModel
import com.raldeno.discoveryslice.detail.ui.STLBanner

@Composable
fun BannerItem(
    urls: List<String>,
    onSelected: (STLSource, ArticleDataUiModel.CoverPageUiState?) -> Unit,
    coverState: MutableState<ArticleDataUiModel.CoverPageUiState?>
) {
    STLBanner(
        coverUrls = urls,
        showBottomSheet = remember(onSelected, coverState) { TopSelectedAction(onSelected, coverState) }
    )
}
