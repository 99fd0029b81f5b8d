/*
 * Resolves listing pushes, except the shop_all and recommended types, into a product-listing
 * navigation. The notification model is read from the bundle by getNotificationFromBundle.
 * convertExtrasToSearchQuery then builds the search query from that model and the default
 * department. A missing title or activation code becomes an empty string, and tracking data holds
 * only the source.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pushes

import android.os.Bundle
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.PLPNavigation
import io.reactivex.rxjava3.core.Single

internal class PLPPayloadResolver constructor(
    configurationRepository: ConfigurationRepository,
    preferencesRepository: PreferencesRepository
) : AbstractPLPPayloadResolver(configurationRepository, preferencesRepository) {

    override fun isType(bundle: Bundle): Boolean {
        val extras = bundle.getString("deep_link") ?: ""
        // A listing push with no type extra is accepted, since only the two named types are
        // excluded.
        val type = bundle.getString("type", "")
        return extras == "listing" && type != "shop_all" && type != "recommended"
    }

    override fun resolve(bundle: Bundle, source: String, defaultDepartment: Int): Single<NavigationResult> {
        val model = getNotificationFromBundle(bundle)
        val screenTitle = model.screenTitle.orEmpty()
        val query = convertExtrasToSearchQuery(model, defaultDepartment)
        val activationCode = model.activationCode.orEmpty()

        return Single.just(
            PLPNavigation(
                screenTitle,
                query,
                activationCode,
                NavigationTrackingData(source = source)
            )
        )
    }
}
