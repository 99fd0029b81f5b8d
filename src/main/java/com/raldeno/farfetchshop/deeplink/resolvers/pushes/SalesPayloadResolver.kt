/*
 * Handles sale landing pushes by reading the activation code, price type and gender from the
 * Bundle and mapping the gender to a department. The department and the price level are packed
 * into an FFAppLinkingModel. AppLinksHelper turns that model into a search query, which is wrapped
 * with the activation code in a shop listing navigation.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pushes

import android.os.Bundle
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domainmodels.deeplink.FFAppLinkingModel
import com.raldeno.domainmodels.deeplink.SalesLevel
import com.raldeno.farfetchshop.deeplink.resolvers.PushNavigationResolver
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.ShopPLPNavigation
import io.reactivex.rxjava3.core.Single

class SalesPayloadResolver(val configurationRepository: ConfigurationRepository) :
    PushNavigationResolver {

    companion object {
        private const val SALES_LANDING_SCREEN = "sale_landing_screen"
    }

    override fun isType(bundle: Bundle): Boolean {
        val deeplink = bundle.getString("deep_link") ?: ""
        // Only the deep_link key decides the match. The other fields are read later in resolve and
        // may be absent.
        return deeplink == SALES_LANDING_SCREEN
    }

    override fun resolve(bundle: Bundle, source: String, defaultDepartment: Int): Single<NavigationResult> {
        // A missing activation code becomes "". price_type may stay null and is handed to
        // SalesLevel.fromPush unchanged.
        val activation = bundle.getString("activation_code") ?: ""
        val salesLevel = bundle.getString("price_type")
        val department = bundle.getString("gender")
        val mappedDepartment = AppLinksHelper.getDepartmentFromLinkValue(
            department ?: "",
            defaultDepartment,
            configurationRepository
        )

        val sales = SalesLevel.fromPush(salesLevel)
        val deepLink = FFAppLinkingModel()
        // The model always carries exactly one department, the mapped one, even when gender was
        // absent and "" was passed for mapping.
        deepLink.departmentList = listOf(mappedDepartment)
        deepLink.priceType = sales.name

        val searchQuery: FFSearchQuery = AppLinksHelper.fetchProductSearchQuery(deepLink)
        return Single.just(
            ShopPLPNavigation(
                deepLink.title,
                searchQuery,
                activation,
                NavigationTrackingData(
                    source = source,
                )
            )
        )
    }
}
