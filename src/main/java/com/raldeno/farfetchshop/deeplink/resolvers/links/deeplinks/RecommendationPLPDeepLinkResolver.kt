/*
 * Resolves /listing/recommendations/<id> links, optionally prefixed by /deeplink, into a
 * RecommendationPLPNavigation. The path segment after "recommendations" is handed to
 * GetRecommendationsStrategyUseCase to pick a strategy. The department comes from the department
 * query parameter through AppLinksHelper. The link is saved for reopening before the single-value
 * result is returned.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.deeplinks

import android.net.Uri

import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.usecase.deeplink.SaveDeepLinkToReopenUseCase
import com.raldeno.domain.usecase.recommendations.GetRecommendationsStrategyUseCase
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.resolvers.pushes.AppLinksHelper
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.RecommendationPLPNavigation
import com.raldeno.farfetchshop.extensions.matchesAny

import io.reactivex.rxjava3.core.Single

/**
 * Handles the Navigation for Recommendation Product List Page.
 */
class RecommendationPLPDeepLinkResolver(
    private val configurationRepository: ConfigurationRepository,
    private val saveDeepLinkToReopenUseCase: SaveDeepLinkToReopenUseCase = SaveDeepLinkToReopenUseCase(),
    // Falls back to the instance registered in the DI factory
    private val recommendationsStrategyUseCase: GetRecommendationsStrategyUseCase = DIFactory.run {
        /**
         * The safe cast yields null when the factory returns nothing or an object of another type,
         * and the !! below throws on null.
         */
        val instance = factoryStrategy.getInstanceOf(GetRecommendationsStrategyUseCase::class.java) as? GetRecommendationsStrategyUseCase
        checkInstance(instance, GetRecommendationsStrategyUseCase::class.java)
        instance!!
    },
) : NavigationResolver {

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean) =
        uri.matchesAny(Regex("(/deeplink)?/listing/recommendations/(.*)$"))

    override fun isValid(uri: Uri?, canRedirectToOutsideOfApp: Boolean) =
        super.isValid(uri, canRedirectToOutsideOfApp)

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        // Only the department parameter is read here, and gender is not consulted; a missing value
        // sends an empty string to the helper.
        val department = AppLinksHelper.getDepartmentFromLinkValue(
            uri.getQueryParameter("department") ?: "", defaultDepartment, configurationRepository
        )
        // For "/listing/recommendations/123" the segments are [listing, recommendations, 123], so
        // index 2 gives "123" (index 3 with the "/deeplink" prefix), or null when that segment is absent.
        val productTypeId = uri.pathSegments.getOrNull(if (uri.pathSegments.firstOrNull() == "deeplink") 3 else 2)
        // For a link ending at "/listing/recommendations/" there is no id segment, so the use case
        // receives null.
        val strategy = recommendationsStrategyUseCase.execute(productTypeId)

        saveDeepLinkToReopenUseCase(uri.toString())
        // The title is taken straight from the query and is null when absent.
        return Single.just(
            RecommendationPLPNavigation(
                uri.getQueryParameter("title"),
                Constants.AppPage.DEEP_LINK,
                strategy, department,
                NavigationTrackingData(uri.toString(), source)
            )
        )
    }
}
