/*
 * Resolves "listing" pushes of type "shop_all" into a shop listing navigation. It uses the payload
 * parsed by the inherited getNotificationFromBundle and the search query built by the inherited
 * convertExtrasToSearchQuery.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pushes

import android.os.Bundle
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.ShopPLPNavigation
import io.reactivex.rxjava3.core.Single

class ShopAllPLPPayloadResolver(
    configurationRepository: ConfigurationRepository,
    preferencesRepository: PreferencesRepository,
) : AbstractPLPPayloadResolver(configurationRepository, preferencesRepository) {

    override fun isType(bundle: Bundle): Boolean {
        val deeplink = bundle.getString("deep_link") ?: ""
        // A missing deep_link and a missing type both end up as "", so a bundle lacking either key
        // is rejected. deep_link "listing" alone is not enough to match.
        val type = bundle.getString("type", "")
        return deeplink == "listing" && type == "shop_all"
    }

    override fun resolve(bundle: Bundle, source: String, defaultDepartment: Int): Single<NavigationResult> {
        val notificationItem = getNotificationFromBundle(bundle)

        // A null title or activation code is replaced by "", so the navigation never receives null
        // for them. The caller's department default goes into the search-query conversion.
        val screenTitle = notificationItem.screenTitle ?: ""
        val searchQuery: FFSearchQuery = convertExtrasToSearchQuery(notificationItem, defaultDepartment)
        val promotionCode = notificationItem.activationCode ?: ""
        return Single.just(
            ShopPLPNavigation(
                screenTitle,
                searchQuery,
                promotionCode,
                NavigationTrackingData(source = source)
            )
        )
    }
}
