/*
 * Adapts a cover state into a callback: each call stores the given cover page, null included, as
 * the state's value, so any composable reading it recomposes.
 */
package com.raldeno.discoveryslice.detail

import androidx.compose.runtime.MutableState
import com.raldeno.discoveryslice.detail.data.ArticleDataUiModel

internal class CoverStateSetter(private val coverState: MutableState<ArticleDataUiModel.CoverPageUiState?>) : (ArticleDataUiModel.CoverPageUiState?) -> Unit {
    private fun setCoverState(it: ArticleDataUiModel.CoverPageUiState?) {
        coverState.value = it
    }

    override fun invoke(it: ArticleDataUiModel.CoverPageUiState?) {
        setCoverState(it)
    }
}
