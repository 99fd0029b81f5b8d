/*
 * Recognises access-dashboard deep links and turns them into an access navigation without any
 * network call. isType tests the URI against one pattern through matchesAny. resolve wraps an
 * AccessNavigation in an already-completed Single and does no check of its own, so callers are
 * expected to test isType first.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.results.AccessNavigation
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.extensions.matchesAny
import io.reactivex.rxjava3.core.Single

class AccessDeepLinkResolver : NavigationResolver {

    companion object {
        /**
         * The optional group lets the pattern accept text with or without a leading /deeplink
         * segment.
         */
        private val ACCESS_DASHBOARD_PATTERN = Regex("(/deeplink)?/accessdashboard")
    }

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean =
        uri.matchesAny(ACCESS_DASHBOARD_PATTERN)

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean,
    ): Single<NavigationResult> =
        Single.just(
            AccessNavigation(
                trackingData = NavigationTrackingData(
                    originalUrl = uri.toString(),
                    referrer = source,
                ),
            ),
        )
}
