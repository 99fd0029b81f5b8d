/*
 * Resolves listing links whose path contains a shopping, sets or tag segment. An "all/items"
 * shopping path is built at once into a ShopPLPNavigation from an FFAppLinkingModel filled from
 * the URI. Any other path goes through the inherited resolveContentsRoute and generateSearchQuery
 * and is mapped into a PLPNavigation. Both branches take their title from resolveTitle, which
 * falls back to the injected sales title for sale price types.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.universal

import android.net.Uri
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.usecase.deeplink.SaveDeepLinkToReopenUseCase
import com.raldeno.domainmodels.deeplink.FFAppLinkingModel
import com.raldeno.farfetchshop.deeplink.resolvers.pushes.AppLinksHelper
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.PLPNavigation
import com.raldeno.farfetchshop.deeplink.results.ShopPLPNavigation
import com.raldeno.farfetchshop.extensions.matchesAny
import io.reactivex.rxjava3.core.Single

internal class ShopPLPUniversalLinkResolver(
    private val salesTitle: String,
    localizationRepository: LocalizationRepository,
    configurationRepository: ConfigurationRepository,
    private val saveDeepLinkToReopenUseCase: SaveDeepLinkToReopenUseCase = SaveDeepLinkToReopenUseCase()
) : PLPUniversalLinkResolver(
    localizationRepository,
    configurationRepository
) {

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        // A product path under shopping also matches here, so it reaches the product resolver only
        // because that resolver is checked first in UniversalLinkResolver.
        return uri.matchesAny(shoppingRegex, setsRegex, tagRegex)
    }

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        // The substring test runs on the whole URI string, and this value is used only by the
        // all/items branch; the other branch keeps the plain source.
        val originalTrackingRef = if (uri.toString().contains("pc=r")) {
            "Personal Shopper Share"
        } else {
            source
        }
        val entityRoute = uri.path ?: ""
        return when {
            // For example, "/en/shopping/women/all/items.aspx" takes this branch.
            Regex("(.*)/shopping/(.*)/all/items.aspx(.*)").matches(entityRoute) -> {

                val appLinkingModel = FFAppLinkingModel().fillParams(uri, defaultDepartment)

                val searchQuery = AppLinksHelper.fetchProductSearchQuery(appLinkingModel)
                // Here saving happens when resolve is called, but in the other branch it sits
                // inside map, so there it runs only once the contents route emits.
                saveDeepLinkToReopenUseCase(uri.toString())
                Single.just(
                    ShopPLPNavigation(
                        resolveTitle(appLinkingModel),
                        searchQuery,
                        appLinkingModel.activationCode ?: "",
                        NavigationTrackingData(uri.toString(), originalTrackingRef)
                    )
                )
            }

            else -> {
                resolveContentsRoute(uri, defaultDepartment).map { appLinkingModel ->
                    val searchQuery = generateSearchQuery(uri, appLinkingModel, defaultDepartment)
                    saveDeepLinkToReopenUseCase(uri.toString())
                    PLPNavigation(
                        resolveTitle(appLinkingModel),
                        searchQuery,
                        appLinkingModel.activationCode ?: "",
                        NavigationTrackingData(uri.toString(), source)
                    )
                }
            }
        }
    }

    /**
     * A non-empty title always wins. An empty one becomes salesTitle for SALE, PRIVATE_SALE or
     * VIP_PRIVATE_SALE and stays empty otherwise; for example, title "" with priceType "SALE"
     * yields salesTitle.
     */
    fun resolveTitle(model: FFAppLinkingModel): String {
        return when {

            model.title.isEmpty() -> {
                when {
                    model.priceType == "SALE" ||
                        model.priceType == "PRIVATE_SALE" ||
                        model.priceType == "VIP_PRIVATE_SALE" -> salesTitle
                    else -> ""
                }
            }

            else -> {
                model.title
            }
        }
    }

    companion object {
        private val shoppingRegex = ".*/shopping/.*".toRegex()
        private val setsRegex = ".*/sets/.*".toRegex()
        private val tagRegex = ".*/tag/.*".toRegex()
    }
}
