package com.raldeno.listingslice.plp.fragments

import androidx.compose.runtime.Composable
import com.raldeno.appkit.utils.getStatusBarHeight
import com.raldeno.listingslice.plp.compose.MenuContent
import com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel

private class MenuRender(
    private val viewModel: ProductListingViewModel
) {
    @Composable
    fun RenderMenu() {
        // The top margin equals the status bar height read on each composition, and menu clicks go
        // back to this view model.
        MenuContent(
            transitionState = viewModel.transitionState,
            marginTop = getStatusBarHeight(),
            menus = viewModel.menus,
            onMenuClicked = MenuItemClick(viewModel)
        )
    }
}
