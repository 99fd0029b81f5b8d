/*
 * Draws the listing menu from view model state, padded below the status bar, and sends item taps
 * back to the view model through MenuItemClick.
 */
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
        // Visibility follows the view model's transitionState, and a new click adapter is built on
        // each call.
        MenuContent(
            visibleState = viewModel.transitionState,
            topPadding = getStatusBarHeight(),
            menus = viewModel.menus,
            clickAction = MenuItemClick(viewModel)
        )
    }
}

/**
 * Gives callers a plain composable function so the wrapper class stays private.
 */
@Composable
internal fun RenderMenu(viewModel: ProductListingViewModel) = MenuRender(viewModel).RenderMenu()
