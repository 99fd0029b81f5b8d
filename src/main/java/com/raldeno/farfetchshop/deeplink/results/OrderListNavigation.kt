/*
 * Deep-link result that opens the order list by navigating the given controller to the generated
 * order-list action, passing the caller's navigation options through unchanged.
 */
package com.raldeno.farfetchshop.deeplink.results

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.farfetchshop.NavGraphDirections
import kotlinx.parcelize.Parcelize

@Parcelize
data class OrderListNavigation(
    override var trackingData: NavigationTrackingData
): NavigationResult() {

    override fun goToResult(
        navController: NavController,
        activityCallback: NavigationActivityCallback,
        options: NavOptions?,
        appPage: Constants.AppPage
    ) {

        // The action takes no arguments, so the tracking data, callback and app page have no
        // effect on the destination.
        val direction = NavGraphDirections.openOrderList()
        navController.navigate(direction, options)

    }
}
