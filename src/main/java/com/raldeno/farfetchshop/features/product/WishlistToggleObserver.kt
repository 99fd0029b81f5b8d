/*
 * On a failed wishlist toggle, shows an add or remove error snackbar and resets the wishlist icon
 * from the presenter's flag.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.reactive.CompletableObserverAdapter

class WishlistToggleObserver(private val fragment: BaseProductFragment<*>) : CompletableObserverAdapter() {

    override fun onError(e: Throwable) {
        // False picks the add-failure message, true the remove-failure one; dataSource must be a
        // ProductPresenter or the cast throws.
        if ((fragment.dataSource as ProductPresenter).isProductOnWishList.not()) {
            fragment.showSnackBar(R.string.there_was_a_problem_adding_to_your_wishlist, 1)
        } else {
            fragment.showSnackBar(R.string.there_was_a_problem_removing_from_your_wishlist, 1)
        }
        fragment.setWishListIconState((fragment.dataSource as ProductPresenter).isProductOnWishList)
    }
}
