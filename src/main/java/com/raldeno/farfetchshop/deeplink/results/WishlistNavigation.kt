/*
 * Shows the wishlist by asking the activity callback to select the wishlist bottom-bar tab, rather
 * than navigating through the NavController.
 */
package com.raldeno.farfetchshop.deeplink.results

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.farfetchshop.R
import kotlinx.parcelize.Parcelize

@Parcelize
data class WishlistNavigation(override var trackingData: NavigationTrackingData) : NavigationResult() {

    override fun goToResult(
        navController: NavController,
        activityCallback: NavigationActivityCallback,
        options: NavOptions?,
        appPage: Constants.AppPage
    ) {
        activityCallback.navSelectBottomBar(R.id.wishlistNavFragment)
    }

}
