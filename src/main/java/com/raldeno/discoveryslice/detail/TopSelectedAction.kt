/*
 * Zero-argument callback that, each time it runs, reports the TOP source with the cover page the
 * state holds at that moment, not at construction.
 */
package com.raldeno.discoveryslice.detail

import androidx.compose.runtime.MutableState
import com.raldeno.discoveryslice.common.STLSource
import com.raldeno.discoveryslice.detail.data.ArticleDataUiModel

internal class TopSelectedAction(
    private val onSelected: (STLSource, ArticleDataUiModel.CoverPageUiState?) -> Unit,
    private val coverState: MutableState<ArticleDataUiModel.CoverPageUiState?>
) : () -> Unit {
    private fun onTopSelected() {
        onSelected(STLSource.TOP, coverState.value)
    }

    override fun invoke() {
        onTopSelected()
    }

}
