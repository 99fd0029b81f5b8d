/*
 * Matches the wishlist link, with or without a /deeplink prefix, and answers with a wishlist
 * navigation that carries only tracking data. The department and redirect arguments are not used.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.WishlistNavigation
import com.raldeno.farfetchshop.extensions.matchesAny
import io.reactivex.rxjava3.core.Single

class WishlistDeepLinkResolver: NavigationResolver {
    companion object {
        /**
         * The pattern ends right after "wishlist", so a path that continues past it does not fit.
         */
        private val wishlistPattern = "(/deeplink)?/wishlist$".toRegex()
    }

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        return uri.matchesAny(wishlistPattern)
    }

    override fun resolve(source: String, uri: Uri, defaultDepartment: Int,  canRedirectToOutsideOfApp: Boolean): Single<NavigationResult> {
        // The original link and caller source are the only data the navigation gets.
        val trackingData = NavigationTrackingData(
            originalUrl = uri.toString(),
            source = source
        )

        return Single.just(
            WishlistNavigation(trackingData = trackingData)
        )
    }
}
