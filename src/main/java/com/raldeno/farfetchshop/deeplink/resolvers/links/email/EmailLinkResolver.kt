/*
 * Resolves tracked e-mail links by sending their query parameters to the e-mail resolver service
 * and feeding the link it returns back through the full FFLinkResolver chain. The returned mobile
 * deep link is preferred over the web link. UTM values on that resolved link are stored in
 * SettingsRepository, while the navigation's tracking data is then overwritten with values taken
 * from the original e-mail link. Collaborators default to DIFactory lookups, so the resolver can
 * be built without arguments.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.email

import android.net.Uri
import androidx.core.net.toUri
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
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
 * For each default, a lookup of the wrong type or null turns into null through as?, and the
 * trailing !! then fails construction if checkInstance has not already done so.
 */
class EmailLinkResolver (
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
            .also { DIFactory.checkInstance(it, StringResourcesService::class.java) }!!
) : NavigationResolver {
    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        // This is a substring test on the host, so any host containing the e-mail domain matches;
        // a null uri or host gives false.
        return uri?.host != null && uri.host!!.contains("email.store.example")
    }


    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        val headers: MutableMap<String, String> =
            mutableMapOf()
        headers["Accept"] = "application/json"
        headers["User-Agent"] = "ResponsysPubWebResolver (CPU iPhone OS like Mac OS X)"

        AppLogger.tag("DEEP_LINK").i("Call Email Resolver Service")

        // Only the first value of a repeated parameter is kept, since getQueryParameter returns
        // the first occurrence, and names whose value comes back null are skipped.
        val parms = mutableMapOf<String, String>()
        uri.queryParameterNames.forEach { queryParameterName ->
            uri.getQueryParameter(queryParameterName)
                ?.let { queryParameterValue ->
                    parms[queryParameterName] = queryParameterValue
                }
        }

        // The e-mail service resolves the tracked link into its target deep link or web link
        return DeepLinkService.resolveEmailUrl(
            "email.store.example",
            parms,
            headers
        ).flatMap { resolvedEmailLinked ->

            val resolverChain = FFLinkResolver(
                settingsRepository = settingsRepository,
                localizationRepository = localizationRepository,
                configurationRepository = configurationRepository,
                stringResourcesService = stringResourcesService
            )

            // The let on the mobile URL returns Unit when that URL exists, so the elvis branch
            // runs only when it is null; with both URLs present the mobile one wins.
            var finalUri: Uri? = null
            resolvedEmailLinked.mobileDeepLinkUrl?.let { mobileDeepLinkUrl ->
                finalUri = mobileDeepLinkUrl.toUri()
            } ?: resolvedEmailLinked.webLinkUrl?.let { webLinkUrl ->
                finalUri = webLinkUrl.toUri()
            }

            // This error is what the caller gets when the service returns neither URL.
            var requestResolveLinked =
                Single.error<NavigationResult>(IllegalArgumentException("URL - email service not resolved link"))
            finalUri?.let { mFinaluri ->
                val queryNames = mFinaluri.queryParameterNames

                // These values come from the resolved link, not the e-mail link, and are persisted
                // before resolution; utm_medium is stored as the affiliate.
                if (queryNames.isNotEmpty()) {
                    if (queryNames.contains("utm_source")) {
                        mFinaluri.getQueryParameter("utm_source")?.let { source ->
                            settingsRepository.setPublishSource(source)
                        }
                    }
                    if (queryNames.contains("utm_campaign")) {
                        mFinaluri.getQueryParameter("utm_campaign")?.let { campaign ->
                            settingsRepository.setCampaign(campaign)
                        }
                    }
                    if (queryNames.contains("utm_medium")) {
                        mFinaluri.getQueryParameter("utm_medium")?.let { medium ->
                            settingsRepository.setAffiliate(medium)
                        }
                    }
                }

                // The resolved link goes through the whole resolver chain again, with leaving the
                // app disabled and a fixed source label.
                requestResolveLinked = resolverChain.resolveLink(
                    uri = mFinaluri,
                    canRedirectToOutsideOfApp = false,
                    source = "Email Linking"
                )
            }

            // Every field below is overwritten from the original e-mail link, so a parameter it
            // lacks becomes null even if the inner resolver had set it.
            requestResolveLinked.map { navigationResult ->
                navigationResult.trackingData.originalUrl = uri.toString()
                // This reads originalUrl, so it must stay after the line above that sets it; the
                // referrer ends up equal to the e-mail link.
                navigationResult.trackingData.referrer = navigationResult.trackingData.originalUrl
                navigationResult.trackingData.referrerHost = uri.host
                navigationResult.trackingData.utmCampaign =
                    uri.getQueryParameter("utm_campaign")
                navigationResult.trackingData.utmSource =
                    uri.getQueryParameter("utm_source")
                navigationResult.trackingData.utmMedium =
                    uri.getQueryParameter("utm_medium")
                navigationResult.trackingData.utmContent =
                    uri.getQueryParameter("utm_content")
                navigationResult.trackingData.utmTerm =
                    uri.getQueryParameter("utm_term")

                navigationResult.trackingData.moduleTitle =
                    uri.getQueryParameter("module_title")
                navigationResult.trackingData.subscriptionId =
                    uri.getQueryParameter("subscription_id")

                // The same result object, now mutated, is emitted.
                navigationResult
            }
        }
    }
}
