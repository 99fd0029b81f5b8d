/*
 * Opens the brands screen for a deep link, for the department number stored in this parcelable
 * result.
 */
package com.raldeno.farfetchshop.deeplink.results

import androidx.navigation.NavController
import androidx.navigation.NavOptions

import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.farfetchshop.NavGraphDirections

import kotlinx.parcelize.Parcelize

@Parcelize
data class DesignerNavigation(
    val department: Int,
    override var trackingData: NavigationTrackingData
) : NavigationResult() {

    override fun goToResult(
        navController: NavController,
        activityCallback: NavigationActivityCallback,
        options: NavOptions?,
        appPage: Constants.AppPage
    ) {
        // The page passed on is always DEEP_LINK; the appPage argument of goToResult is not used.
        navController.navigate(
            NavGraphDirections.openBrands(
                department,
                Constants.AppPage.DEEP_LINK
            ), options
        )
    }

}
