/*
 * Resolves links whose path ends in /listing/v2/..., optionally under /deeplink, into a
 * PLPNavigation. The inherited parseUriContents parses the query parameters into a fresh model,
 * and the link is saved through SaveDeepLinkToReopenUseCase. Title, search query and activation
 * code are then read back from the model.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks

import android.net.Uri

import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.usecase.deeplink.SaveDeepLinkToReopenUseCase
import com.raldeno.domainmodels.deeplink.FFAppLinkingModel
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.PLPNavigation
import com.raldeno.farfetchshop.extensions.matchesAny

import io.reactivex.rxjava3.core.Single

/**
 * Handles the Navigation for Product List Page in shop with v2 link
 */
class PLPV2DeepLinkResolver(
    configurationRepository: ConfigurationRepository,
    private val saveDeepLinkToReopenUseCase: SaveDeepLinkToReopenUseCase = SaveDeepLinkToReopenUseCase()
) : PLPDeepLinkResolver(configurationRepository) {

    companion object {
        val listingRegex = Regex("(/deeplink)?/listing/v2/(.*)$")
    }

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean) =
        uri.matchesAny(listingRegex)

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        val destination = FFAppLinkingModel()
        // Passing null as the default price type means the model's priceType comes only from a
        // priceType query parameter.
        val query = parseUriContents(uri, null, defaultDepartment, destination)
        saveDeepLinkToReopenUseCase(uri.toString())

        return Single.just(
            PLPNavigation(
                title = destination.title,
                searchQuery = query,
                activationCode = destination.activationCode ?: "",
                trackingData = NavigationTrackingData(uri.toString(), source)
            )
        )
    }
}
