/*
 * Adapts the view model's empty-button handler into a no-argument callback, so invoking it calls
 * onClickEmptyButton on the model.
 */
package com.raldeno.wishlistslice.view.compose

import com.raldeno.wishlistslice.viewmodels.WishListViewModel

internal class EmptyViewRetryAction(
    private val model: WishListViewModel
) : () -> Unit {

    override fun invoke() { onClickEmptyButton() }

    private fun onClickEmptyButton() { model.onClickEmptyButton() }
}
