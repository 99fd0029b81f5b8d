/*
 * Handles designers deep links by producing an ExclusiveDesignersNavigation. isType checks the URI
 * with matchesAny against one anchored pattern. resolve emits the navigation at once through
 * Single.just, storing the URI string as originalUrl and the given source as referrer.
 * defaultDepartment and the redirect flag do not affect the result.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.results.ExclusiveDesignersNavigation
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.extensions.matchesAny
import io.reactivex.rxjava3.core.Single

class ExclusiveDesignersDeepLinkResolver : NavigationResolver {

    companion object {
        /**
         * Matches designers only at the end of the text, with or without a leading /deeplink.
         */
        private val DESIGNERS_PATTERN = Regex("(/deeplink)?/designers$")
    }

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean =
        uri.matchesAny(DESIGNERS_PATTERN)

    override fun resolve(source: String, uri: Uri, defaultDepartment: Int, canRedirectToOutsideOfApp: Boolean): Single<NavigationResult> =
        Single.just(
            ExclusiveDesignersNavigation(
                trackingData = NavigationTrackingData(
                    originalUrl = uri.toString(),
                    referrer = source,
                ),
            ),
        )
}
