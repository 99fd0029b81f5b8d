/*
 * Function object that routes a failed size-save request error to the fragment's size-update error
 * snackbar.
 */
package com.raldeno.farfetchshop.features.wishlist

import com.raldeno.toolkit.http.RequestError

class SaveSizeErrorHandler(
    private val fragment: WishlistByTypeFragment
) : (RequestError) -> Unit {
    override fun invoke(error: RequestError) {
        fragment.showUpdateItemSizeError(error)
    }
}
