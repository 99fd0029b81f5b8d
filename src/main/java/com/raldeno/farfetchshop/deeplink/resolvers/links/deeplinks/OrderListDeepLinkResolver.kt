/*
 * Resolves an order list deep link to OrderListNavigation, carrying only tracking data built from
 * the full URI and the caller's source; the department and the redirect flag are unused.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks

import android.net.Uri
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.OrderListNavigation
import com.raldeno.farfetchshop.extensions.matchesAny
import io.reactivex.rxjava3.core.Single

internal class OrderListDeepLinkResolver : NavigationResolver {

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        return uri.matchesAny(orderListPathRegex)
    }

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        // The Single is already completed, so subscribers get the result at once.
        return Single.just(
            OrderListNavigation(
                trackingData = NavigationTrackingData(
                    originalUrl = uri.toString(),
                    source = source
                )
            )
        )
    }

    companion object {
        /**
         * Accepts an optional /deeplink prefix and requires orderlist at the end of the matched
         * text.
         */
        private val orderListPathRegex = Regex("(/deeplink)?/orderlist$")
    }
}
