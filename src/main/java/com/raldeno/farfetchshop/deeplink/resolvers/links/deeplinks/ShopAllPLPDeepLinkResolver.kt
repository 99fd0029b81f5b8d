/*
 * Resolves shop-all listing links, with or without a leading /deeplink segment, into a shop
 * product-listing navigation. The third meaningful path segment is handed to the inherited
 * parseUriContents together with a fresh linking model, and the returned content path plus the
 * model's title and activation code build the result. Each resolve also saves the full link
 * through SaveDeepLinkToReopenUseCase before returning.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks

import android.net.Uri
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.usecase.deeplink.SaveDeepLinkToReopenUseCase
import com.raldeno.domainmodels.deeplink.FFAppLinkingModel
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.ShopPLPNavigation
import com.raldeno.farfetchshop.extensions.matchesAny
import io.reactivex.rxjava3.core.Single

class ShopAllPLPDeepLinkResolver(
    configurationRepository: ConfigurationRepository,
    private val saveDeepLinkToReopenUseCase: SaveDeepLinkToReopenUseCase = SaveDeepLinkToReopenUseCase()
) : PLPDeepLinkResolver(configurationRepository) {
    companion object {
        private val shopAllPattern = "(/deeplink)?/listing/shopall/(.*)$".toRegex()
    }

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        return uri.matchesAny(shopAllPattern)
    }

    override fun resolve(source: String, uri: Uri, defaultDepartment: Int,  canRedirectToOutsideOfApp: Boolean): Single<NavigationResult> {
        // Dropping the "deeplink" segment makes both link forms index the same way:
        // /deeplink/listing/shopall/sale gives [listing, shopall, sale], so index 2 is "sale";
        // with nothing after shopall, getOrNull yields null.
        val segments = uri.pathSegments.filterNot { it == "deeplink" }
        val searchTerm = segments.getOrNull(2)

        // The model is passed to parseUriContents and read afterwards for title and activation
        // code.
        val categoryListing = FFAppLinkingModel()
        val shopAllContentPath = parseUriContents(
            uri = uri,
            priceType = searchTerm,
            defaultDepartment = defaultDepartment,
            model = categoryListing
        )

        saveDeepLinkToReopenUseCase.invoke(query = uri.toString())

        val trackingData = NavigationTrackingData(
            originalUrl = uri.toString(),
            source = source
        )

        return Single.just(
            ShopPLPNavigation(
                categoryListing.title,
                searchQuery = shopAllContentPath,
                activationCode = categoryListing.activationCode ?: "",
                trackingData = trackingData
            )
        )
    }
}
