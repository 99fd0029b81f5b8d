/*
 * Turns communication-preferences deep links into a CommunicationPreferencesNavigation. isType
 * tests the URI through matchesAny. resolve builds the result synchronously with Single.just and
 * records the URI string and source in its tracking data. The redirect flag and department are not
 * used.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.results.CommunicationPreferencesNavigation
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.extensions.matchesAny
import io.reactivex.rxjava3.core.Single

class CommunicationPreferencesDeepLinkResolver : NavigationResolver {

    companion object {
        /**
         * Anchored with $, so a path that goes on past comms-preferences is not matched.
         */
        private val COMMS_PREFERENCES_PATTERN = Regex("(/deeplink)?/comms-preferences$")
    }

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean =
        uri.matchesAny(COMMS_PREFERENCES_PATTERN)

    override fun resolve(source: String, uri: Uri, defaultDepartment: Int, canRedirectToOutsideOfApp: Boolean): Single<NavigationResult> =
        Single.just(
            CommunicationPreferencesNavigation(
                trackingData = NavigationTrackingData(
                    originalUrl = uri.toString(),
                    referrer = source,
                ),
            ),
        )
}
