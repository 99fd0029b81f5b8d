/*
 * Resolves a product detail deep link by reading the product id from the path. A valid id has the
 * full URI recorded through the save-to-reopen use case and yields PDPNavigation in the default
 * department. An absent or non-numeric id yields a failed Single instead.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks

import android.net.Uri
import com.raldeno.domain.usecase.deeplink.SaveDeepLinkToReopenUseCase
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.PDPNavigation
import com.raldeno.farfetchshop.extensions.matchesAny
import io.reactivex.rxjava3.core.Single

internal class PDPDeepLinkResolver(
    private val saveDeepLinkToReopenUseCase: SaveDeepLinkToReopenUseCase = SaveDeepLinkToReopenUseCase()
) : NavigationResolver {

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        return uri.matchesAny(productDetailPathRegex)
    }

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        // E.g.: /productdetail/123456789
        //       /productdetail/123456789?tracking_option:selection=true
        val productId = uri.pathSegments
            .filter { it != "deeplink" }
            .getOrNull(1)
            ?.toIntOrNull()
            ?: -1

        // -1 marks an absent or non-numeric segment, e.g. /deeplink/productdetail/abc; a literal
        // -1 id is rejected the same way.
        if (productId == -1) {
            return Single.error(IllegalArgumentException("URL - Invalid product id"))
        } else {
            // The save runs immediately when resolve is called, not when the Single is subscribed.
            uri.toString().let {
                saveDeepLinkToReopenUseCase(it)
            }
            // merchantId is always -1; nothing in the link is read for it.
            return Single.just(
                PDPNavigation(
                    productId = productId,
                    merchantId = -1,
                    department = defaultDepartment,
                    trackingData = NavigationTrackingData(
                        originalUrl = uri.toString(),
                        source = source
                    )
                )
            )
        }
    }

    companion object {
        /**
         * (.*) accepts any remainder, and the numeric check happens in resolve.
         */
        private val productDetailPathRegex = Regex("(/deeplink)?/productdetail/(.*)$")
    }
}
