/*
 * Recognises one-link URIs and resolves the app link they carry. A URI qualifies when its host is
 * in the listed set, or when its text contains ".smb", and it also carries a non-empty target link
 * in deep_link_value or af_dp. resolve parses that target, resolves it through a new
 * UniversalLinkResolver, and then rewrites the result's tracking data from the outer URI. isType
 * and resolve each repeat the same target-selection steps, so a change to one must be copied to
 * the other.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.onelink

import android.net.Uri
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.services.contracts.StringResourcesService
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.resolvers.links.universal.UniversalLinkResolver
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import io.reactivex.rxjava3.core.Single

class OneLinkResolver(
    private val localizationRepository: LocalizationRepository,
    private val configurationRepository: ConfigurationRepository,
    private val stringResourcesService: StringResourcesService
) : NavigationResolver {

    companion object {
        const val DEEP_LINK_KEY = "deep_link_value"
        const val LEGACY_DEEP_LINK_KEY = "af_dp"
    }

    /**
     * A null uri yields false. Otherwise both conditions must hold: a host match or the ".smb"
     * marker, and a non-empty target.
     */
    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean {
        return uri?.let {
            //if uri is type of shortened onelink, we will use deep_link_value,
            //if uri is type of affDp, we will use af_dp.
            var affDp = uri.getQueryParameter(LEGACY_DEEP_LINK_KEY)
            val deepLinkValue = uri.getQueryParameter(DEEP_LINK_KEY)

            // deep_link_value wins only when it is non-empty. For example,
            // ?af_dp=a&deep_link_value=b picks b, ?af_dp=a&deep_link_value= picks a, and a URI
            // with neither key ends up with "" and so is rejected.
            if (!deepLinkValue.isNullOrEmpty()) {
                affDp = deepLinkValue
            } else if (affDp == null) {
                affDp = ""
            }

            return (uri.host in setOf(
                "shop.onelink.example",
                "shop-debug.onelink.example",
                "shop-debug.onelink.example",
            ) || uri.toString().contains(".smb")) && affDp.isNotEmpty()
        } ?: false
    }

    override fun isValid(uri: Uri?, canRedirectToOutsideOfApp: Boolean) =
        super.isValid(uri, canRedirectToOutsideOfApp)

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        // A ".smb" anywhere in the URI replaces the caller's source with the "Smart Banner" label,
        // and that label is then passed down to the universal resolver.
        val _source =
            if (uri.toString().contains(".smb")) "Smart Banner" else source

        var affDp = uri.getQueryParameter(LEGACY_DEEP_LINK_KEY)
        val deepLinkValue = uri.getQueryParameter(DEEP_LINK_KEY)

        if (!deepLinkValue.isNullOrEmpty()) {
            affDp = deepLinkValue
        } else if (affDp == null) {
            affDp = ""
        }

        if (affDp.isNotEmpty()) {
            // The universal resolver sees only the inner target link, never the outer query
            // parameters, and canRedirectToOutsideOfApp is not passed on to it.
            val firstUri = Uri.parse(affDp)
            val universalLinkResolver = UniversalLinkResolver(
                localizationRepository = localizationRepository,
                configurationRepository = configurationRepository,
                stringResourcesService = stringResourcesService,
            )
            return universalLinkResolver.resolve(
                source = _source,
                uri = firstUri,
                defaultDepartment = defaultDepartment,
            ).map { navigationResult ->
                val trackingData = navigationResult.trackingData

                trackingData.originalUrl =
                    uri.toString() //The trackingData composition order does matter
                trackingData.referrer =
                    trackingData.originalUrl //It has to be after originalUrl since referrer is not set on source uri
                // referrerHost is the outer one-link host, not the host of the resolved target.
                trackingData.referrerHost = uri.host

                // Each utm field is overwritten only when the outer URI has that parameter.
                // Otherwise any value already present on the result's tracking data is kept.
                uri.getQueryParameter("utm_campaign")?.let {
                    trackingData.utmCampaign = it
                }
                uri.getQueryParameter("utm_source")?.let {
                    trackingData.utmSource = it
                }
                uri.getQueryParameter("utm_medium")?.let {
                    trackingData.utmMedium = it
                }
                uri.getQueryParameter("utm_content")?.let {
                    trackingData.utmContent = it
                }
                uri.getQueryParameter("utm_term")?.let {
                    trackingData.utmTerm = it
                }

                return@map navigationResult
            }
        }
        // This is reached when neither key holds a non-empty value, for instance when resolve is
        // called on a URI that isType would reject.
        return Single.error(
            IllegalArgumentException("Uri doesn't correct necessary value for key: deep_link or af_dp")
        )
    }
}
