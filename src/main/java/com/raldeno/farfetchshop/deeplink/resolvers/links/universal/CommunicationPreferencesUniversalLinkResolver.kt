/*
 * Sends any link that mentions comms-preferences to the communication-preferences screen, with
 * tracking data built from the full link and the source.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.universal

import android.net.Uri

import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.results.CommunicationPreferencesNavigation
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData

import io.reactivex.rxjava3.core.Single

class CommunicationPreferencesUniversalLinkResolver : NavigationResolver {
    /**
     * The search runs over the whole link string, so the text can sit in the host, path or query;
     * a null uri gives false.
     */
    override fun isType(
        uri: Uri?,
        canRedirectToOutsideOfApp: Boolean
    ): Boolean = uri
        ?.toString()
        ?.let { commsPreferencesPattern.containsMatchIn(it) }
        ?: false

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ) : Single<NavigationResult> = Single.just(
        CommunicationPreferencesNavigation(
            trackingData = NavigationTrackingData(uri.toString(), source)
        )
    )

    companion object {
        // The pattern has no regex special characters, so this is a plain substring test.
        private val commsPreferencesPattern = "comms-preferences".toRegex()
    }
}
