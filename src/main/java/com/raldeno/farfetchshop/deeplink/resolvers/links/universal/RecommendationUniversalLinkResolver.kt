/*
 * Maps links containing /recommended/ to a recommendations listing. resolve reads the department
 * from the third path segment, asks the recommendation use case for a strategy derived from the
 * whole URI, saves the link for reopening and returns an already-completed Single. Every step runs
 * when resolve is called, not on subscription.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.links.universal

import android.net.Uri
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.usecase.deeplink.SaveDeepLinkToReopenUseCase
import com.raldeno.domain.usecase.recommendations.GetRecStrategyFromUriUseCase
import com.raldeno.farfetchshop.deeplink.resolvers.NavigationResolver
import com.raldeno.farfetchshop.deeplink.resolvers.pushes.AppLinksHelper
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.RecommendationPLPNavigation
import com.raldeno.farfetchshop.extensions.matchesAny
import io.reactivex.rxjava3.core.Single

class RecommendationUniversalLinkResolver(
    private val configurationRepository: ConfigurationRepository,
    private val saveDeepLinkToReopenUseCase: SaveDeepLinkToReopenUseCase = SaveDeepLinkToReopenUseCase(),
    private val getRecStrategyFromUriUseCase: GetRecStrategyFromUriUseCase = DIFactory.run {
        // Resolved from the DI factory and validated before use
        val instance = factoryStrategy.getInstanceOf(
            GetRecStrategyFromUriUseCase::class.java
        ) as? GetRecStrategyFromUriUseCase
        checkInstance(instance, GetRecStrategyFromUriUseCase::class.java)
        instance!!
    }
) : NavigationResolver {

    override fun isType(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean =
        uri.matchesAny(Regex("(.*)/recommended/(.*)"))

    override fun isValid(uri: Uri?, canRedirectToOutsideOfApp: Boolean): Boolean =
        super.isValid(uri, canRedirectToOutsideOfApp)

    override fun resolve(
        source: String,
        uri: Uri,
        defaultDepartment: Int,
        canRedirectToOutsideOfApp: Boolean
    ): Single<NavigationResult> {
        val pathSegments = uri.pathSegments
        // With getOrNull plus orEmpty, a link with fewer than three segments hands an empty string
        // to the helper, which gets defaultDepartment alongside it to decide the department.
        val dept = AppLinksHelper.getDepartmentFromLinkValue(
            pathSegments.getOrNull(2).orEmpty(),
            defaultDepartment,
            configurationRepository
        )
        val strategy = getRecStrategyFromUriUseCase(uri)
        saveDeepLinkToReopenUseCase(uri.toString())
        return Single.just(
            RecommendationPLPNavigation(
                uri.getQueryParameter("title"),
                Constants.AppPage.DEEP_LINK,
                strategy,
                dept,
                NavigationTrackingData(uri.toString(), source)
            )
        )
    }
}
