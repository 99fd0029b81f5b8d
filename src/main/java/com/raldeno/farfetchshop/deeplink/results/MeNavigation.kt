/*
 * Handles the Me deep link by asking the activity callback to select the meNavFragment bottom-bar
 * tab, instead of navigating with the NavController.
 */
package com.raldeno.farfetchshop.deeplink.results

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.farfetchshop.R
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class MeNavigation(
    override var trackingData: NavigationTrackingData
) : NavigationResult() {
    override fun goToResult(
        navController: NavController,
        activityCallback: NavigationActivityCallback,
        options: NavOptions?,
        appPage: Constants.AppPage
    ) {
        // Switching tabs through the activity means the navigation options and appPage are
        // ignored.
        activityCallback.navSelectBottomBar(R.id.meNavFragment)
    }
}
