/*
 * Hands web links off to be opened outside the app, but only when the caller allows it; the link
 * is passed on unchanged inside an ExternalNavigation.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.universal

import android.net.Uri

import com.raldeno.common.logging.AppLogger
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.results.ExternalNavigation
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData

import io.reactivex.rxjava3.core.Single

class NonRaldenoUniversalLinkResolver : NavigationResolver {

    override fun isType(
        uri: Uri?,
        canRedirectToOutsideOfApp: Boolean
    ): Boolean = when {
        // When leaving the app is not allowed, this resolver claims no link at all. Otherwise any
        // scheme beginning with http, such as http or https, qualifies, and a null uri or scheme
        // gives false.
        !canRedirectToOutsideOfApp -> false
        else -> uri?.scheme?.startsWith("http") == true
    }

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        AppLogger.tag("DEEP_LINK").i("Resolving External Url :: $uri")

        return Single.just(
            ExternalNavigation(
                uri = uri,
                trackingData = NavigationTrackingData(uri.toString(), source)
            )
        )
    }
}
