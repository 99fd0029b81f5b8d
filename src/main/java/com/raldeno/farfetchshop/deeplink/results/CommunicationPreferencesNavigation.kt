/*
 * Opens communication preferences for a deep link. It first selects the bottom bar's meNavFragment
 * item through the activity callback, then navigates with the caller's options.
 */
package com.raldeno.farfetchshop.deeplink.results

import androidx.navigation.NavController
import androidx.navigation.NavOptions

import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.farfetchshop.NavGraphDirections
import com.raldeno.farfetchshop.R

import kotlinx.parcelize.Parcelize

@Parcelize
data class CommunicationPreferencesNavigation(
    override var trackingData: NavigationTrackingData
) : NavigationResult() {

    override fun goToResult(
        navController: NavController,
        activityCallback: NavigationActivityCallback,
        options: NavOptions?,
        appPage: Constants.AppPage
    ) {
        // The tab is selected before navigate is called, so the navigation runs with that item
        // already chosen.
        activityCallback.navSelectBottomBar(R.id.meNavFragment)

        navController.navigate(
            NavGraphDirections.openCommunicationPreferences(),
            options
        )
    }

}
