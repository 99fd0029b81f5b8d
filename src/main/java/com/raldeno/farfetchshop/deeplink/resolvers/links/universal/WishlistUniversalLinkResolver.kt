/*
 * Maps any link whose path contains a wishlist segment to a WishlistNavigation that carries only
 * tracking data.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.universal

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.WishlistNavigation
import com.raldeno.farfetchshop.extensions.matchesAny
import io.reactivex.rxjava3.core.Single

internal class WishlistUniversalLinkResolver : NavigationResolver {
    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        // The pattern fits, for example, "/en/wishlist" or "/wishlist/items". In
        // UniversalLinkResolver it is tried only after the earlier resolvers decline.
        return uri.matchesAny(wishlistPathRegex)
    }

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        // Department and the redirect flag are ignored, and unlike the product and listing
        // resolvers, this one does not save the link for reopening.
        return Single.just(WishlistNavigation(NavigationTrackingData(uri.toString(), source)))
    }

    companion object {
        private val wishlistPathRegex = "(.*)/wishlist(.*)".toRegex()
    }
}
