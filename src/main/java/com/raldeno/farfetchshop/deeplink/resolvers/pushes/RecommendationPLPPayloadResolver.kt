/*
 * Turns a push whose deep_link is "listing" and whose type is "recommended" into a recommendation
 * product-listing navigation. Payload fields come from the inherited getNotificationFromBundle.
 * The department goes through AppLinksHelper together with the caller's default. The strategy name
 * is passed to a use case that is either injected or fetched from DIFactory.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pushes

import android.os.Bundle
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.domain.usecase.recommendations.GetRecommendationsStrategyUseCase
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.RecommendationPLPNavigation
import io.reactivex.rxjava3.core.Single

class RecommendationPLPPayloadResolver(
    private val configurationRepository: ConfigurationRepository,
    preferencesRepository: PreferencesRepository,
    private val recommendationsStrategyUseCase: GetRecommendationsStrategyUseCase = run {
        // Fall back to the DI container when no use case is supplied
        val instance = DIFactory.factoryStrategy
            .getInstanceOf(GetRecommendationsStrategyUseCase::class.java) as? GetRecommendationsStrategyUseCase
        /**
         * This runs only when the caller omits the argument. If the factory returns nothing and
         * checkInstance does not throw, the !! below stops construction with a
         * NullPointerException.
         */
        DIFactory.checkInstance(instance, GetRecommendationsStrategyUseCase::class.java)
        instance!!
    },
) : AbstractPLPPayloadResolver(configurationRepository, preferencesRepository) {

    override fun isType(bundle: Bundle): Boolean {
        val deeplink = bundle.getString("deep_link") ?: ""
        // getString with a default returns "" for a missing key, so a bundle without a type never
        // matches. For example, deep_link "listing" with type "shop_all" returns false here.
        val type = bundle.getString("type", "")
        return deeplink == "listing" && type == "recommended"
    }

    override fun resolve(bundle: Bundle, source: String, defaultDepartment: Int): Single<NavigationResult> {
        val notificationItem = getNotificationFromBundle(bundle)
        // A missing department is passed as "" along with defaultDepartment, and AppLinksHelper
        // maps the pair.
        val department = AppLinksHelper.getDepartmentFromLinkValue(
            notificationItem.department ?: "",
            defaultDepartment,
            configurationRepository
        )

        // All of this work runs eagerly before Single.just. An exception from bundle parsing or
        // from this use case is therefore thrown by resolve itself and is not delivered through
        // the Single.
        val strategy = recommendationsStrategyUseCase.execute(notificationItem.strategyName)

        return Single.just(
            RecommendationPLPNavigation(
                notificationItem.screenTitle,
                Constants.AppPage.DEEP_LINK,
                strategy,
                department,
                NavigationTrackingData(source = source)
            )
        )
    }
}
