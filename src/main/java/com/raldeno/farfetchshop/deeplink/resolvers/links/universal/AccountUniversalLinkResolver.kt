/*
 * Turns account-page links into navigation to the Me screen: isType decides whether a link
 * qualifies, and resolve wraps the result in a Single whose tracking data holds the full link and
 * the source.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.universal

import android.net.Uri

import com.raldeno.common.logging.AppLogger
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.results.MeNavigation
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.extensions.matchesAny

import io.reactivex.rxjava3.core.Single

class AccountUniversalLinkResolver : NavigationResolver {

    /**
     * A link whose text contains comms-preferences is refused here even if it fits the account
     * pattern, so CommunicationPreferencesUniversalLinkResolver can take it instead; a null uri
     * gives false.
     */
    override fun isType(
        uri: Uri?,
        canRedirectToOutsideOfApp: Boolean
    ): Boolean =
        uri?.takeIf { !it.toString().contains("comms-preferences") }?.matchesAny(userAccountPattern)
            ?: false

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ) : Single<NavigationResult> {
        AppLogger
            .tag("DEEP_LINK")
            .d("Resolving User Path:: ${uri.path}")

        // The path is only tested for null, and a link without one fails with
        // IllegalArgumentException instead of navigating.
        return uri.path?.let {
            Single.just<NavigationResult>(
                MeNavigation(
                    trackingData = NavigationTrackingData(uri.toString(), source)
                )
            )
        } ?: Single.error(IllegalArgumentException("Not Supported Link"))
    }

    companion object {
        private val userAccountPattern = "(.*)/useraccount.aspx(.*)".toRegex()
    }
}
