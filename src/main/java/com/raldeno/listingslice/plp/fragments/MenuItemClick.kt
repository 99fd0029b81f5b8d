/*
 * Relays a chosen menu entry, which may be null, to the view model's onClickMenuItem as a function
 * object.
 */
package com.raldeno.listingslice.plp.fragments

import com.raldeno.listingslice.plp.compose.MenuType
import com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel

internal class MenuItemClick(
    private val viewModel: ProductListingViewModel
) : (MenuType?) -> Unit {
    override fun invoke(menuType: MenuType?) {
        viewModel.onClickMenuItem(menuType)
    }
}
