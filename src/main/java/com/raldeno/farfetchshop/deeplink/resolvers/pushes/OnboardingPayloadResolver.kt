/*
 * Handles pushes whose deep_link is "onboarding" by mapping the onboarding_flavor extra to an
 * OnboardingType. A flavor that maps to INVALID fails the Single with an IllegalArgumentException
 * naming the value. Any other type becomes an OnboardingNavigation whose tracking data holds only
 * the source, and defaultDepartment is not read.
 */
package com.raldeno.farfetchshop.deeplink.resolvers.pushes

import android.os.Bundle
import com.raldeno.farfetchshop.deeplink.resolvers.PushNavigationResolver
import com.raldeno.farfetchshop.deeplink.results.NavigationResult
import com.raldeno.farfetchshop.deeplink.results.NavigationTrackingData
import com.raldeno.farfetchshop.deeplink.results.OnboardingNavigation
import com.raldeno.farfetchshop.deeplink.results.OnboardingType
import io.reactivex.rxjava3.core.Single

internal class OnboardingPayloadResolver : PushNavigationResolver {

    override fun isType(bundle: Bundle): Boolean {
        val extras = bundle.getString("deep_link") ?: ""
        return extras == "onboarding"
    }

    override fun resolve(bundle: Bundle, source: String, defaultDepartment: Int): Single<NavigationResult> {
        val onboardingFlavor = bundle.getString("onboarding_flavor")
        // The extra may be absent, in which case OnboardingType.from receives null. The when below
        // treats only INVALID as an error.
        val onboardingType = OnboardingType.from(onboardingFlavor)
        return when (onboardingType) {
            OnboardingType.INVALID -> {
                Single.error(IllegalArgumentException("Onboarding flavor with value $onboardingFlavor not supported"))
            }
            else -> {
                val data = NavigationTrackingData(source = source)
                Single.just(OnboardingNavigation(onboardingType, data))
            }
        }
    }

    companion object
}
