/*
 * A singleton (USPUiState?) -> Unit callback that accepts a nullable state and does nothing with
 * it.
 */
package com.raldeno.productslice.ui.compose

import com.raldeno.pandakit.usp.USPUiState

object MainProductInfoPreviewWithTipUspChanged : (USPUiState?) -> Unit {
    override fun invoke(p1: USPUiState?) {
        onUspChanged(p1)
    }

    private fun onUspChanged(p1: USPUiState?) = Unit
}
