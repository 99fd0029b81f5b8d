/*
 * Handles the exclusives deep link behind a benefit check: goToResult asks the benefits repository
 * whether the "restricted-brands" benefit is active and only then navigates to the exclusives
 * screen with the caller's options.
 */
package com.raldeno.farfetchshop.deeplink.results

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.farfetchshop.DependencyProvider
import com.raldeno.farfetchshop.NavGraphDirections
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class ExclusiveDesignersNavigation(
    override var trackingData: NavigationTrackingData
) : NavigationResult() {
    /**
     * This is not a constructor property, so Parcelize leaves it out of the parcel; it is fetched
     * from DependencyProvider on first use, after any restore.
     */
    val benefitsRepository: BenefitsRepository by lazy { DependencyProvider.getBenefitsRepository() }

    override fun goToResult(
        navController: NavController,
        activityCallback: NavigationActivityCallback,
        options: NavOptions?,
        appPage: Constants.AppPage
    ) {
        // When the benefit is inactive the deep link is dropped: nothing is shown and there is no
        // fallback screen.
        if (benefitsRepository.hasBenefitActive("restricted-brands")) {
            val directions = NavGraphDirections.openExclusives()
            navController.navigate(directions, options)
        }
    }
}
