/*
 * Resolves a home deep link to home navigation in the caller's default department; nothing in the
 * link beyond its full text is read.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.results.HomeNavigation
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.extensions.matchesAny
import io.reactivex.rxjava3.core.Single

internal class HomeDeepLinkResolver : NavigationResolver {

    /**
     * The redirect flag is ignored.
     */
    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        return uri.matchesAny(homePathRegex)
    }

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        // The department comes only from defaultDepartment, and the URI is kept just for tracking.
        return Single.just(
            HomeNavigation(
                department = defaultDepartment,
                trackingData = NavigationTrackingData(
                    originalUrl = uri.toString(),
                    source = source
                )
            )
        )
    }

    companion object {
        /**
         * The /deeplink prefix is optional, and $ requires home to close the matched text.
         */
        private val homePathRegex: Regex = Regex("(/deeplink)?/home$")
    }
}
