package com.raldeno.wishlistslice.view.compose

import com.raldeno.wishlistslice.viewmodels.WishListViewModel

/**
 * Each call requests a new fetch with isPersonalised set to true.
 */
internal class RefreshWishListAction(
    private val model: WishListViewModel
) : () -> Unit {

    override fun invoke() { refreshWishList() }

    private fun refreshWishList() {
        // Only the second argument is set; the others keep their defaults.
        model.fetchWishList(
            isPersonalised = true
        )
    }
}
