/*
 * Acts as the entry resolver for web links: isType filters by host, and resolve hands the URI to
 * the first child resolver in a fixed list whose isType accepts it. The child's result is then
 * filled in place with referrer, host and campaign query values before it is emitted. The
 * canRedirectToOutsideOfApp flag switches the accepted host pattern and is passed down to the
 * children's checks.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.universal

import android.net.Uri
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.services.contracts.StringResourcesService
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import io.reactivex.rxjava3.core.Single

internal class UniversalLinkResolver(
    localizationRepository: LocalizationRepository,
    configurationRepository: ConfigurationRepository,
    stringResourcesService: StringResourcesService
) : NavigationResolver {

    /**
     * Order matters because resolve takes the first match: the product resolver must come before
     * the shopping listing resolver, since both accept shopping paths.
     */
    val resolvers: List<NavigationResolver> = mutableListOf(
        ShopPDPUniversalLinkResolver(
            configurationRepository = configurationRepository
        ),
        ShopPLPUniversalLinkResolver(
            salesTitle = stringResourcesService.getString(R.string.toolbar_title_sale),
            localizationRepository = localizationRepository,
            configurationRepository = configurationRepository
        ),
        SalesUniversalLinkResolver(
            defaultTitle = stringResourcesService.getString(R.string.toolbar_title_sale),
            configurationRepository = configurationRepository
        ),
        AccountUniversalLinkResolver(),
        DesignerUniversalLinkResolver(configurationRepository = configurationRepository),
        PromotionsUniversalLinkResolver(
            defaultTitle = stringResourcesService.getString(R.string.promotions),
            localizationRepository = localizationRepository,
            configurationRepository = configurationRepository
        ),
        RecommendationUniversalLinkResolver(configurationRepository = configurationRepository),
        NonRaldenoUniversalLinkResolver(),
        WishlistUniversalLinkResolver(),
        BagUniversalLinkResolver(),
        CommunicationPreferencesUniversalLinkResolver()
    )

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        val host = uri?.host ?: ""
        return if (canRedirectToOutsideOfApp) {
            WWW_REGEX.matches(host)
        } else {
            SHOP_HOST_REGEX.matches(host)
        }
    }

    override fun isValid(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        // A URI is valid only when its host passes and at least one child reports it valid; a null
        // URI is always invalid.
        val isHostValid = isType(uri, canRedirectToOutsideOfApp)
        uri?.let { _ ->
            return if (isHostValid) {
                resolvers.any { it.isValid(uri, canRedirectToOutsideOfApp) }
            } else {
                return false
            }
        } ?: return false
    }

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        // The child is chosen by its isType, not its isValid.
        resolvers.firstOrNull { it.isType(uri, canRedirectToOutsideOfApp) }?.let {
            return it.resolve(source, uri, defaultDepartment)
                .map { navigationResult: NavigationResult ->
                    navigationResult.trackingData.let {
                        // The tracking object is changed in place: the referrer becomes the URL
                        // the child stored, and absent query keys set their fields to null.
                        it.referrer = it.originalUrl
                        it.referrerHost = uri.host
                        it.utmCampaign = uri.getQueryParameter("utm_campaign")
                        it.utmSource = uri.getQueryParameter("utm_source")
                        it.utmMedium = uri.getQueryParameter("utm_medium")
                        it.utmContent = uri.getQueryParameter("utm_content")
                        it.utmTerm = uri.getQueryParameter("utm_term")
                        it.moduleTitle = uri.getQueryParameter("module_title")
                        it.subscriptionId = uri.getQueryParameter("subscription_id")
                    }
                    navigationResult
                }
        }

        // Reached when no child claims the URI.
        return Single.error(IllegalArgumentException("Not Supported Url :: $uri"))
    }

    companion object {
        private val SHOP_HOST_REGEX =
            "((http(s)?://)?www.)?shop.example(.*)".toRegex()
        private val WWW_REGEX = "(http(s)?://)?www.(.*)".toRegex()
    }
}
