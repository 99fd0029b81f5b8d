/*
 * Handles links on the redirect host by asking DeepLinkService for the target link, resolving that
 * target with a new FFLinkResolver, and then rewriting the result's tracking data from the
 * original redirect URI. Each constructor dependency defaults to a DIFactory lookup that is cast
 * with as? and then forced with !!. A lookup that yields null or another type therefore makes
 * construction fail, unless checkInstance throws first. Errors from the redirect lookup or from
 * the inner resolution reach the returned Single unchanged.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.redirect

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
 * Resolves redirect links: the redirect link is first resolved by the deep link service
 * and the resulting link is then resolved as a regular link.
 */
class RedirectRaldenoLinkResolver(
    private val settingsRepository: SettingsRepository =
        (DIFactory.factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository)
            .also { DIFactory.checkInstance(it, SettingsRepository::class.java) }!!,
    private val localizationRepository: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val configurationRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
    private val stringResourcesService: StringResourcesService =
        (DIFactory.factoryStrategy.getInstanceOf(StringResourcesService::class.java) as? StringResourcesService)
            .also { DIFactory.checkInstance(it, StringResourcesService::class.java) }!!,
) : NavigationResolver {

    // Matching is on the exact host only; the query is not checked. A null uri gives false.
    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean) =
        uri?.host == "redirect.shop.example"

    override fun isValid(uri: Uri?, canRedirectToOutsideOfApp: Boolean) =
        super.isValid(uri, canRedirectToOutsideOfApp)

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> =
        DeepLinkService.resolveRaldenoRedirectLink("redirect.shop.example", uri.toString())
            .flatMap { newLink ->
                val ffLinkResolver = FFLinkResolver(
                    settingsRepository = settingsRepository,
                    localizationRepository = localizationRepository,
                    configurationRepository = configurationRepository,
                    stringResourcesService = stringResourcesService,
                )
                // The caller's canRedirectToOutsideOfApp is ignored here, and false is always
                // passed for the resolved target link.
                return@flatMap ffLinkResolver.resolveLink(
                    uri = Uri.parse(newLink),
                    canRedirectToOutsideOfApp = false,
                    source = source,
                )
            }
            .map { navigationResult ->
                val trackingData = navigationResult.trackingData
                // Tracking points at the redirect URI the user opened, not at the link that
                // DeepLinkService returned.
                trackingData.originalUrl = uri.toString()
                //This has to be after originalUrl since referrer is not set on source uri
                trackingData.referrer = trackingData.originalUrl
                trackingData.referrerHost = uri.host
                // Each utm field is assigned without a check, so a parameter missing from the
                // redirect URI sets that field to null and replaces any value FFLinkResolver
                // produced. OneLinkResolver, by contrast, keeps such values.
                trackingData.utmCampaign = uri.getQueryParameter("utm_campaign")
                trackingData.utmSource = uri.getQueryParameter("utm_source")
                trackingData.utmMedium = uri.getQueryParameter("utm_medium")
                trackingData.utmContent = uri.getQueryParameter("utm_content")
                trackingData.utmTerm = uri.getQueryParameter("utm_term")

                return@map navigationResult
            }
}
