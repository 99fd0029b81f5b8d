/*
 * Routes a push Bundle to the first resolver in an ordered list whose isType accepts it and
 * returns that resolver's navigation Single. The configuration and preferences repositories it
 * receives are shared by several of the resolvers it builds.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pushes

import android.os.Bundle
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.domain.services.contracts.StringResourcesService
import com.raldeno.farfetchshop.deeplink.resolvers.PushNavigationResolver
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import io.reactivex.rxjava3.core.Single

class PushPayloadResolver(
    configurationRepository: ConfigurationRepository,
    preferencesRepository: PreferencesRepository,
    private val stringResourcesService: StringResourcesService
) : PushNavigationResolver {

    /**
     * Order matters because resolve stops at the first match, so a bundle that two entries accept
     * always goes to the earlier one. The list is public and mutable, so entries can be added or
     * reordered after construction.
     */
    val resolvers: MutableList<PushNavigationResolver> = mutableListOf(
        PDPPayloadResolver(),
        RecommendationPLPPayloadResolver(configurationRepository, preferencesRepository),
        ShopAllPLPPayloadResolver(configurationRepository, preferencesRepository),
        PLPPayloadResolver(configurationRepository, preferencesRepository),
        WishlistPayloadResolver(),
        BagPayloadResolver(),
        SalesPayloadResolver(configurationRepository),
        OnboardingPayloadResolver(),
        OrderListPayloadResolver(),
    )

    /**
     * Accepts every bundle, so this resolver can sit in another resolver list as a catch-all.
     */
    override fun isType(bundle: Bundle) = true

    override fun resolve(bundle: Bundle, source: String, defaultDepartment: Int): Single<NavigationResult> {

        for (resolver in resolvers) {
            if (resolver.isType(bundle)) {
                return resolver.resolve(bundle, source, defaultDepartment)
            }
        }
        // An unsupported push is reported as an error emitted by the Single, not as an exception
        // thrown by resolve.
        return Single.error(IllegalArgumentException("Push not supported"))
    }
}
