/*
 * Resolves sale links, whether plain, private or VIP private and with or without a /campaign/
 * prefix, into a shop listing filtered by price level. resolve rejects links without a path and
 * takes the department from the last path segment. It chooses a SalesLevel by testing the patterns
 * in order, then puts the department and the level into an FFAppLinkingModel, from which
 * AppLinksHelper builds the search query. The link is saved for reopening and the result comes
 * back as an already-completed Single.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.universal

import android.net.Uri
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.usecase.deeplink.SaveDeepLinkToReopenUseCase
import com.raldeno.domainmodels.deeplink.FFAppLinkingModel
import com.raldeno.domainmodels.deeplink.SalesLevel
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.resolvers.pushes.AppLinksHelper
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.ShopPLPNavigation
import com.raldeno.farfetchshop.extensions.matchesAny
import io.reactivex.rxjava3.core.Single

class SalesUniversalLinkResolver(
    private val defaultTitle: String,
    val configurationRepository: ConfigurationRepository,
    private val saveDeepLinkToReopenUseCase: SaveDeepLinkToReopenUseCase = SaveDeepLinkToReopenUseCase()
) : NavigationResolver {

    companion object {
        /**
         * The trailing (/?(.*)) group makes the slash optional, so /sale, /sale/ and /sale/women
         * all fit, as does any path where /sale is followed directly by more text.
         */
        val salePattern = Regex("(.*)/sale(/?(.*))")
        val privateSalePattern = Regex("(.*)/privatesale(/?(.*))")
        val vipPrivateSalePattern = Regex("(.*)/vipprivatesale(/?(.*))")
        val campaignSalePattern = Regex("(.*)/campaign/sale(/?(.*))")
        val campaignPrivateSalePattern = Regex("(.*)/campaign/private-sale(/?(.*))")
        val campaignVipPrivateSalePattern = Regex("(.*)/campaign/vip-private-sale(/?(.*))")
    }

    /**
     * campaignSalePattern is not passed here, so a /campaign/sale link is accepted only if it fits
     * one of the five listed patterns.
     */
    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean =
        uri.matchesAny(
            salePattern,
            campaignPrivateSalePattern,
            privateSalePattern,
            vipPrivateSalePattern,
            campaignVipPrivateSalePattern
        )

    override fun isValid(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean =
        super.isValid(uri, canRedirectToOutsideOfApp)

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        val path = uri.path
        if (path == null) {
            return Single.error(IllegalArgumentException("Not Supported Link"))
        } else {
            val pathSegments = uri.pathSegments
            // The last segment names the department, e.g. /en/sale/women gives women;
            // defaultDepartment and configurationRepository are the helper's other inputs.
            val departmentValue = pathSegments[pathSegments.size - 1]
            val department =
                AppLinksHelper.getDepartmentFromLinkValue(
                    departmentValue,
                    defaultDepartment,
                    configurationRepository
                )
            val activationCode = uri.getQueryParameter("activationCode") ?: ""
            // Branches are tried top to bottom and the first hit wins. The campaign patterns are
            // matched against the whole path, so /campaign/private-sale/women gives PRIVATE_SALE,
            // and a path that none of them fit still falls back to SALE.
            val priceType = when {
                uri.matchesAny(salePattern) || campaignSalePattern.matches(path) -> SalesLevel.SALE
                uri.matchesAny(privateSalePattern) || campaignPrivateSalePattern.matches(path) -> SalesLevel.PRIVATE_SALE
                uri.matchesAny(vipPrivateSalePattern) || campaignVipPrivateSalePattern.matches(
                    path
                ) -> SalesLevel.VIP_PRIVATE_SALE
                else -> SalesLevel.SALE
            }
            val appLinkingModel = FFAppLinkingModel().apply {
                this.departmentList = listOf(department)
                // The model stores the enum constant's name, such as PRIVATE_SALE, rather than the
                // enum itself.
                this.priceType = priceType.name
            }
            val searchQuery = AppLinksHelper.fetchProductSearchQuery(appLinkingModel)
            saveDeepLinkToReopenUseCase(uri.toString())
            return Single.just(
                ShopPLPNavigation(
                    appLinkingModel.title.ifEmpty {
                        defaultTitle
                    },
                    searchQuery,
                    activationCode,
                    NavigationTrackingData(uri.toString(), source)
                )
            )
        }
    }
}
