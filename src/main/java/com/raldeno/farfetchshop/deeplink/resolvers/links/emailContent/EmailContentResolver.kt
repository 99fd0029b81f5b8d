/*
 * Resolves email-content deep links on one fixed host. It passes the incoming URL to
 * DeepLinkService.resolveContentLink, parses the string that comes back as a Uri, and resolves
 * that Uri through a fresh FFLinkResolver. isType decides which URIs reach resolve, and resolve
 * returns a single Single that chains the lookup, the nested resolution and a rewrite of the
 * result's tracking data. The four dependency fields are only passed through to FFLinkResolver.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.emailContent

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
 * Each default fetches its dependency from DIFactory. A failed as? cast yields null and is handed
 * to checkInstance; if that returns, the !! throws, so the object is never built with a null
 * dependency.
 */
class EmailContentResolver(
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
        return uri?.host == EMAIL_CONTENT_RESOLVE_HOST &&
            uri.path?.startsWith(EMAIL_CONTENT_RESOLVE_URL_PATH_PREFIX) == true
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
        val singleResolve =
            DeepLinkService.resolveContentLink(
                uri.toString(),
            )
        val singleMessageLink =
            singleResolve.flatMap { message ->
                val messageLink = Uri.parse(message)
                // A new FFLinkResolver is built on every emission. An error from the lookup or
                // from this nested resolution ends the returned Single with that error.
                FFLinkResolver(
                    settingsRepository = settingsRepository,
                    localizationRepository = localizationRepository,
                    configurationRepository = configurationRepository,
                    stringResourcesService = stringResourcesService,
                ).resolveLink(messageLink, false, source)
            }
        return singleMessageLink.map {
            // The result's tracking data is overwritten in place from the incoming URL, not the
            // resolved one. So originalUrl and referrer both hold the full incoming URL, and each
            // utm field is null when its query parameter is missing.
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

    companion object {
        private const val EMAIL_CONTENT_RESOLVE_HOST = "api.shop.example"
        private const val EMAIL_CONTENT_RESOLVE_URL_PATH_PREFIX = "/v1/marketing/emailContents/"
    }
}
