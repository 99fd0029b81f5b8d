/*
 * Handles a USP click by opening the USP detail page with the clicked state as the navigation
 * argument, then recording the click.
 */
package com.raldeno.productslice.ui.compose

import com.raldeno.appkit.navigator.Navigator
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.usp.USPUiState
import com.raldeno.productslice.R
import com.raldeno.productslice.analytics.ProductDetailFragmentAspect

/**
 * Opens the USP detail page for a non-null state and tracks the click.
 */
internal object PdpUspClickHandler : Function1<USPUiState?, Unit> {
    override fun invoke(p1: USPUiState?) {
        openUspDetail(p1)
    }

    private fun openUspDetail(uspState: USPUiState?) {
        // A null state does nothing: there is no navigation and no analytics event. Tracking runs
        // only after navigate returns.
        uspState?.let {
            Navigator.current.navigate(getPageName(R.string.page_usp_detail), it)
            analytics_onUSPClicked()
        }
    }
}

private fun analytics_onUSPClicked() {
    ProductDetailFragmentAspect.aspectOf().trackUspClick()
}
