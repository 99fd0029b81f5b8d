/*
 * Opens the bag screen for a deep link, using the caller's navigation options. The activity
 * callback and the app page go unused.
 */
package com.raldeno.farfetchshop.deeplink.results

import androidx.navigation.NavController
import androidx.navigation.NavOptions

import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.farfetchshop.NavGraphDirections

import kotlinx.parcelize.Parcelize

@Parcelize
data class BagNavigation(
    override var trackingData: NavigationTrackingData
) : NavigationResult() {

    override fun goToResult(
        navController: NavController,
        activityCallback: NavigationActivityCallback,
        options: NavOptions?,
        appPage: Constants.AppPage
    ) {
        // The bag screen's only argument is always null here.
        navController.navigate(
            NavGraphDirections.openBag(
                null
            ), options
        )
    }
}
