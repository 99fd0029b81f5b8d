/*
 * Maps basket links to the bag screen: isType checks the link against basketPattern, and resolve
 * always succeeds with a BagNavigation carrying the full link and the source.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.universal

import android.net.Uri

import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.results.BagNavigation
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.extensions.matchesAny

import io.reactivex.rxjava3.core.Single

class BagUniversalLinkResolver : NavigationResolver {
    override fun isType(
        uri: Uri?,
        canRedirectToOutsideOfApp: Boolean
    ): Boolean =
        uri.matchesAny(basketPattern)

    /**
     * The department and redirect arguments are not used, and there is no failure path.
     */
    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ) : Single<NavigationResult> = Single.just(
        BagNavigation(
            trackingData = NavigationTrackingData(uri.toString(), source)
        )
    )

    companion object {
        // The optional group lets both /checkout/basket and /checkout/basket.aspx fit.
        private val basketPattern = "(.*)/checkout/basket(\\.aspx)?".toRegex()
    }
}
