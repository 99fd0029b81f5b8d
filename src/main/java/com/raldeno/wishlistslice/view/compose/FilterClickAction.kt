/*
 * Wraps the model's onClickFilter as a no-argument callback; WishListFilterBarItem passes a new
 * one as onClickFilter each time it composes.
 */
package com.raldeno.wishlistslice.view.compose

import com.raldeno.wishlistslice.viewmodels.WishListViewModel

internal class FilterClickAction(private val model: WishListViewModel) : () -> Unit {

    override fun invoke() { onClickFilter() }

    private fun onClickFilter() { model.onClickFilter() }
}
