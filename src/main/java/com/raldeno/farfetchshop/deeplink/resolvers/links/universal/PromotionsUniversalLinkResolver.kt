/*
 * Turns links whose path contains a /promotions/ segment into a product-listing navigation. isType
 * only screens the link; resolve checks the path shape and picks the department from the second
 * path segment. It then lets the inherited resolveContentsRoute load the content item, and inside
 * its map replaces the item's department and title, records the link for reopening and builds the
 * search query that PLPNavigation carries.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.universal

import android.net.Uri
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.usecase.deeplink.SaveDeepLinkToReopenUseCase
import com.raldeno.farfetchshop.deeplink.resolvers.pushes.AppLinksHelper
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.PLPNavigation
import com.raldeno.farfetchshop.extensions.matchesAny
import io.reactivex.rxjava3.core.Single

class PromotionsUniversalLinkResolver(
    private val defaultTitle: String,
    localizationRepository: LocalizationRepository,
    configurationRepository: ConfigurationRepository,
    private val saveDeepLinkToReopenUseCase: SaveDeepLinkToReopenUseCase = SaveDeepLinkToReopenUseCase()
) : PLPUniversalLinkResolver(
    localizationRepository,
    configurationRepository
) {
    companion object {
        /**
         * Greedy groups on both sides let /promotions/ sit anywhere in the path, e.g.
         * /en/women/promotions/summer.
         */
        val promotionsPattern = Regex("(.*)/promotions/(.*)")
    }

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        return uri.matchesAny(promotionsPattern)
    }

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        val pathSegments = uri.pathSegments
        // A path with fewer than three segments fails the Single instead of throwing, so index 1
        // below is always present.
        if (pathSegments.size < 3) return Single.error(IllegalArgumentException("Wrong mapping for: PromotionUniversalLinkResolver."))
        // For /en/women/promotions/summer the segments are en, women, promotions and summer, so
        // women is passed on; this conversion runs when resolve is called, before anyone
        // subscribes.
        val departmentValue = pathSegments[1]
        val department = listOf(
            AppLinksHelper.getDepartmentFromLinkValue(departmentValue, defaultDepartment, configurationRepository)
        )
        return resolveContentsRoute(uri, defaultDepartment)
            .map { item ->
                item.apply {
                    this.departmentList = department
                    // Whatever title the content route returned is replaced by the constructor's
                    // defaultTitle, which is what PLPNavigation then shows.
                    this.title = defaultTitle
                }
                // Runs only when the content route emits an item, so a failed route saves nothing.
                saveDeepLinkToReopenUseCase(uri.toString())
                val searchQuery = generateSearchQuery(
                    uri,
                    item,
                    defaultDepartment
                )
                PLPNavigation(
                    trackingData = NavigationTrackingData(uri.toString(), source),
                    title = item.title,
                    searchQuery = searchQuery,
                    activationCode = item.activationCode ?: ""
                )
            }
    }
}
