/*
 * Acts as the entry point for app-scheme deep links and hands each one to the first child resolver
 * that claims it. isType accepts a URI by its scheme alone, and isValid also needs one child to
 * report the URI valid. resolve picks the first child whose isType is true, then adds the host and
 * campaign query parameters to the result's tracking data. Children are tried in list order, so an
 * earlier, broader pattern wins over a later one.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks

import android.net.Uri
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.services.contracts.StringResourcesService
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import io.reactivex.rxjava3.core.Single

/**
 * Deep link resolver
 */
class DeepLinkResolver(
    configurationRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
    stringResourcesService: StringResourcesService =
        (DIFactory.factoryStrategy.getInstanceOf(StringResourcesService::class.java) as? StringResourcesService)
            .also { DIFactory.checkInstance(it, StringResourcesService::class.java) }!!,
) : NavigationResolver {

    companion object {

        const val DEEP_LINK_HOST = "deeplink"
        const val DEEP_LINK_SCHEME = "raldeno"

        /**
         * URIs with this scheme are accepted just like the app's own scheme.
         */
        const val RESPONSYS_IN_APP_SCHEME = "android-app"
    }

    // Order matters, because isValid and resolve both stop at the first matching child. The list
    // is public and mutable, so resolvers added to it later also take part.
    val resolvers = mutableListOf<NavigationResolver>(
        HomeDeepLinkResolver(),
        PDPDeepLinkResolver(),
        RecommendationPLPDeepLinkResolver(configurationRepository),
        ShopAllPLPDeepLinkResolver(configurationRepository),
        PLPV2DeepLinkResolver(configurationRepository),
        SalesDeepLinkResolver(),
        BagDeepLinkResolver(),
        WishlistDeepLinkResolver(),
        OrderListDeepLinkResolver(),
        MeDeepLinkResolver(),
        AccessDeepLinkResolver(),
        ExclusiveDesignersDeepLinkResolver(),
        FavoriteDesignersDeepLinkResolver(),
        CommunicationPreferencesDeepLinkResolver(),
    )

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        return uri?.scheme == RESPONSYS_IN_APP_SCHEME || uri?.scheme == DEEP_LINK_SCHEME
    }

    override fun isValid(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        if (!isType(uri, canRedirectToOutsideOfApp)) {
            return false
        }

        resolvers.forEach { resolver ->
            if (resolver.isValid(uri, canRedirectToOutsideOfApp)) {
                return true
            }
        }

        return false
    }

    // Does not test this resolver's own scheme, so the caller is expected to have used isType or
    // isValid. When no child matches, the failure is delivered as an error Single rather than
    // thrown.
    override fun resolve(source: String, uri: Uri, defaultDepartment: Int, canRedirectToOutsideOfApp: Boolean): Single<NavigationResult> {

        resolvers.forEach { resolver ->
            if (resolver.isType(uri, canRedirectToOutsideOfApp)) {
                return resolver
                    .resolve(source, uri, defaultDepartment)
                    .map { navigationResult ->
                        navigationResult.trackingData.apply {
                            // The referrer the child set from source is replaced with the original
                            // URL. The UTM and module fields below stay null when a parameter is
                            // absent from the URI.
                            this.referrer = originalUrl
                            referrerHost = uri.host
                            utmCampaign = uri.getQueryParameter("utm_campaign")
                            utmSource = uri.getQueryParameter("utm_source")
                            utmMedium = uri.getQueryParameter("utm_medium")
                            utmContent = uri.getQueryParameter("utm_content")
                            utmTerm = uri.getQueryParameter("utm_term")

                            moduleTitle = uri.getQueryParameter("module_title")
                            subscriptionId = uri.getQueryParameter("subscription_id")
                        }

                        navigationResult
                    }
            }
        }

        return Single.error(IllegalArgumentException("Not Supported Url :: $uri"))
    }
}
