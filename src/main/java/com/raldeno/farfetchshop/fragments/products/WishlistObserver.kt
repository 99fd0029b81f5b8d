/*
 * Handles the result of a wishlist add or remove for a product fragment. On success it checks the
 * product's current wishlist state, and if the product is now on it, it tracks the move and raises
 * the add_to_wishlist in-app message. On failure it shows an error and resets the icon.
 */
package com.raldeno.farfetchshop.fragments.products

import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.datasources.products.ProductPresenter
import com.raldeno.farfetchshop.managers.ExternalIntentManager
import com.raldeno.farfetchshop.managers.WishlistManager
import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable

class WishlistObserver(private val fragment: BaseProductFragment<ProductPresenter>): CompletableObserver{


    override fun onSubscribe(d: Disposable) {
        // not used here
    }

    /**
     * A successful removal leaves the product off the wishlist, so only adds are tracked.
     */
    override fun onComplete() {
        // Success

        if (WishlistManager.getInstance().isOnWishlist(fragment.mDataSource.product.id)) {
            fragment.mDataSource.trackMoveToWishlist()

            // apply works here only as a null check; the call reads the property again.
            fragment.mActivityCallback?.apply {
                ExternalIntentManager.handleInAppMessagingOpenUrl(fragment.mActivityCallback, "add_to_wishlist");
            }
        }
    }

    override fun onError(e: Throwable) {
        // Failed

        if (!WishlistManager.getInstance().isOnWishlist(fragment.mDataSource.product.id)) {
            // If the product is still absent, an add failed; if it is still present, a remove
            // failed.
            fragment.showSnackBar(R.string.there_was_a_problem_adding_to_your_wishlist, 1)
        } else {
            fragment.showSnackBar(R.string.there_was_a_problem_removing_from_your_wishlist, 1)
        }

        // Puts the icon back in line with the manager's current state after the failure.
        fragment.setWishListIconState(WishlistManager.getInstance().isOnWishlist(fragment.mDataSource.product.id))
    }
}
