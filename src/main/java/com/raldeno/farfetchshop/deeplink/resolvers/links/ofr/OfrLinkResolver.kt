/*
 * Resolves links on one OFR service host. It sends the full URL to DeepLinkService.resolveOfrLink,
 * parses the returned string as a Uri and resolves that Uri through a new FFLinkResolver. isType
 * gates which URIs reach resolve. resolve returns one Single chaining the lookup, the nested
 * resolution and a rewrite of the result's tracking data. The four fields are only passed on to
 * FFLinkResolver.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.ofr

import android.net.Uri

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.domain.services.contracts.StringResourcesService
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.resolvers.links.FFLinkResolver
import com.raldeno.farfetchshop.deeplink.resolvers.links.applink.service.DeepLinkService
import com.raldeno.farfetchshop.deeplink.results.NavigationResult

import io.reactivex.rxjava3.core.Single

/**
 * Each default comes from DIFactory. A null from the lookup or the as? cast goes to checkInstance,
 * and if that returns, the !! throws during construction.
 */
class OfrLinkResolver(
    val settingsRepository: SettingsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
    val localizationRepository: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    val configurationRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
    val stringResourcesService: StringResourcesService =
        (DIFactory.factoryStrategy.getInstanceOf(StringResourcesService::class.java) as? StringResourcesService)
            .also { DIFactory.checkInstance(it, StringResourcesService::class.java) }!!,
) : NavigationResolver {
    override fun isType(
        uri: Uri?,
        canRedirectToOutsideOfApp: Boolean,
    ): Boolean {
        if (uri == null) return false
        // Only the host is compared, exactly and case-sensitively, so any path or query on
        // service-ofr.shop.example is accepted.
        return uri.host == "service-ofr.shop.example"
    }

    override fun isValid(
        uri: Uri?,
        canRedirectToOutsideOfApp: Boolean,
    ): Boolean {
        return super.isValid(uri, canRedirectToOutsideOfApp)
    }

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean,
    ): Single<NavigationResult> {
        // This hostname is the same literal that isType tests, so the two have to be kept equal by
        // hand.
        val singleResolve =
            DeepLinkService.resolveOfrLink(
                hostname = "service-ofr.shop.example",
                url = uri.toString(),
            )

        val singleMessageLink =
            singleResolve.flatMap { message ->
                val messageLink = Uri.parse(message)
                // Any error from the lookup or from this resolution reaches the caller through the
                // returned Single.
                FFLinkResolver(
                    settingsRepository = settingsRepository,
                    localizationRepository = localizationRepository,
                    configurationRepository = configurationRepository,
                    stringResourcesService = stringResourcesService,
                ).resolveLink(messageLink, false, source)
            }
        return singleMessageLink.map {
            // The tracking data is set from the incoming OFR URL, not the resolved link. referrer
            // copies originalUrl, and each utm field is null when its query parameter is absent.
            it.trackingData.apply {
                originalUrl = uri.toString()
                referrer = originalUrl
                referrerHost = uri.host
                utmCampaign = uri.getQueryParameter("utm_campaign")
                utmSource = uri.getQueryParameter("utm_source")
                utmMedium = uri.getQueryParameter("utm_medium")
                utmContent = uri.getQueryParameter("utm_content")
                utmTerm = uri.getQueryParameter("utm_term")
            }
            it
        }
    }
}
