package com.raldeno.farfetchshop.deeplink.resolvers.links.applink.service

import com.raldeno.farfetchshop.environment.ENV
import com.raldeno.marketingapi.FFMarketingAPI
import com.raldeno.toolkit.applinking.AppLinkingService
import com.raldeno.toolkit.helpers.RetrofitHelper
import com.raldeno.toolkit.models.AppLinkingEmailModelDTO
import com.raldeno.toolkit.models.AppLinkingModelDTO
import com.raldeno.toolkit.rx.RxUtils
import com.raldeno.toolkit.rx.RxUtils.toLinkRedirectSingle
import io.reactivex.rxjava3.core.Single

/**
 * Deep link service
 */
object DeepLinkService {

    /**
     * Resolve email url
     *
     * @return [Single]
     * @param hostname The base url requested
     * @param requestHeaders map with the request headers
     * @param parameters map with the request parameters
     */
    fun resolveEmailUrl(
        hostname: String,
        parameters: Map<String, String>,
        requestHeaders: Map<String, String>
    ): Single<AppLinkingEmailModelDTO> {

        // A new Retrofit service is built on every call, using the API base url together with
        // the caller's hostname.
        val retrofit = RetrofitHelper.build(ENV.baseUrl() + "/", hostname)
            .create(AppLinkingService::class.java)
        return RxUtils.executeCallToSingle(retrofit.resolveEmailUrl(requestHeaders, parameters))
    }

    /**
     * Resolve url
     *
     * @return [Single]
     * @param url url to be resolved
     * @param requestHeaders map with the request headers
     */
    fun resolveUrl(
        url: String,
        requestHeaders: Map<String, String>
    ): Single<AppLinkingModelDTO> {

        // The hostname is null here, so only the fixed mobile API base url applies.
        val retrofit = RetrofitHelper.build("https://www.shop.example/api/v1/mobile/", null)
            .create(AppLinkingService::class.java)
        return RxUtils.executeCallToSingle(retrofit.resolveUrl(requestHeaders, url))
    }

    /**
     * This uses the same base url, hostname and call as resolveOfrLink below.
     */
    fun resolveRaldenoRedirectLink(hostname: String, url: String): Single<String> {
        val retrofit = RetrofitHelper.build("https://email.shop.example/", hostname)
            .create(AppLinkingService::class.java)
        return retrofit.resolverServiceOfr(url).toLinkRedirectSingle()
    }

    /**
     * Resolve content link
     */
    fun resolveContentLink(url: String): Single<String> {
        // This goes through the shared marketing API instance rather than a Retrofit service built
        // here.
        return FFMarketingAPI.getInstance().emailContentAPI.getEmailContentRedirect(url)
            .toLinkRedirectSingle()
    }

    /**
     * Resolve ofr link
     */
    fun resolveOfrLink(hostname: String, url: String): Single<String> {
        // The hostname is passed on with the email base url, and the redirect response becomes a
        // Single of the target link.
        val retrofit = RetrofitHelper.build("https://email.shop.example/", hostname)
            .create(AppLinkingService::class.java)
        return retrofit.resolverServiceOfr(url).toLinkRedirectSingle()
    }
}
