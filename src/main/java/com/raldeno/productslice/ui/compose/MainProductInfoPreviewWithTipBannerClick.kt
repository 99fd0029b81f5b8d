/*
 * A singleton (BannerUiState) -> Unit callback whose invocation reaches a private handler that
 * does nothing with the banner state.
 */
package com.raldeno.productslice.ui.compose

import com.raldeno.pandakit.taskbanner.BannerUiState

object MainProductInfoPreviewWithTipBannerClick : (BannerUiState) -> Unit {
    override fun invoke(p1: BannerUiState) {
        onBannerClick(p1)
    }

    private fun onBannerClick(p1: BannerUiState) = Unit
}
