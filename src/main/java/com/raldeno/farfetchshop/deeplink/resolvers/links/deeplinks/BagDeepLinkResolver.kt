/*
 * Maps shopping-bag deep links to a bag navigation. isType matches the URI against one pattern
 * through matchesAny. resolve does no check of its own and emits a BagNavigation at once, with the
 * full URI string as originalUrl and the caller's source as referrer.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.results.BagNavigation
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.extensions.matchesAny
import io.reactivex.rxjava3.core.Single

class BagDeepLinkResolver : NavigationResolver {

    companion object {
        /**
         * The trailing $ anchors the match at the end of the text, so text that goes on after
         * shoppingbag does not fit the pattern.
         */
        private val SHOPPING_BAG_PATTERN = Regex("(/deeplink)?/shoppingbag$")
    }

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean =
        uri.matchesAny(SHOPPING_BAG_PATTERN)

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean,
    ): Single<NavigationResult> =
        Single.just(
            BagNavigation(
                trackingData = NavigationTrackingData(
                    originalUrl = uri.toString(),
                    referrer = source,
                ),
            ),
        )
}
