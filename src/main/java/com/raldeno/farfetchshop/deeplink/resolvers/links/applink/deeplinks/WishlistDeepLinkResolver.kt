/*
 * Opens the wishlist: isWishlistLink matches the path against wishlistPattern, and resolve always
 * returns a PageResult holding a new WishlistNavFragment, ignoring the query.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.links.LinkResolver
import com.raldeno.farfetchshop.deeplink.results.DeepLinkResult
import com.raldeno.farfetchshop.deeplink.results.PageResult
import com.raldeno.farfetchshop.fragments.wishlist.WishlistNavFragment
import io.reactivex.Single

class WishlistDeepLinkResolver : LinkResolver {

    companion object {
        fun isWishlistLink(uri: Uri?): Boolean = uri?.run {
            wishlistPattern.matches(path.orEmpty())
        } ?: false
    }

    override fun resolve(source: String, uri: Uri, isInternal: Boolean): Single<DeepLinkResult> {
        // The fragment is created when resolve is called, not when the Single is subscribed to.
        val fragment = WishlistNavFragment.newInstance()
        return Single.just(PageResult(source, fragment, WishlistNavFragment.TAG))
    }
}
