/*
 * Resolves a me deep link to MeNavigation; nothing in the URI beyond its full text, which goes
 * into tracking data, is read, and no department is passed.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.results.MeNavigation
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.extensions.matchesAny
import io.reactivex.rxjava3.core.Single

internal class MeDeepLinkResolver : NavigationResolver {

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        return uri.matchesAny(mePathRegex)
    }

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        // Never fails; every URI yields the same result apart from its tracking data.
        return Single.just(
            MeNavigation(
                trackingData = NavigationTrackingData(
                    originalUrl = uri.toString(),
                    source = source
                )
            )
        )
    }

    companion object {
        /**
         * Optional /deeplink prefix; $ means me must close the matched text.
         */
        private val mePathRegex = Regex("(/deeplink)?/me$")
    }
}
