/*
 * Opens the access dashboard for a deep link when the user is signed in. A guest is first sent to
 * sign in, and then the same navigation is tried again.
 */
package com.raldeno.farfetchshop.deeplink.results

import androidx.navigation.NavController
import androidx.navigation.NavOptions

import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.farfetchshop.DependencyProvider.inject
import com.raldeno.farfetchshop.NavGraphDirections

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccessNavigation(
    override var trackingData: NavigationTrackingData
) : NavigationResult() {

    /**
     * Not written to the parcel; the repository comes from the dependency provider's inject
     * instead.
     */
    @IgnoredOnParcel
    val userRepository by inject<UserRepository>()

    override fun goToResult(
        navController: NavController,
        activityCallback: NavigationActivityCallback,
        options: NavOptions?,
        appPage: Constants.AppPage
    ) {
        // The onSuccess callback calls goToResult again with the same arguments, so the guest
        // check runs again after sign-in. Navigation happens only once the user is no longer a
        // guest.
        if (!userRepository.isGuestUser())
            navController.navigate(
                NavGraphDirections.openAccessDashboard(true), options
            )
        else
            openSignIn(
                activityCallback, onSuccess = { goToResult(navController, activityCallback, options, appPage) }
            )
    }

}
