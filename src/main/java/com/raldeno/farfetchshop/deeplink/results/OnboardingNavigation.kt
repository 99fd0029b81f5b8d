/*
 * Turns an onboarding deep link into an action chosen by type: ACCESS opens the access flow in the
 * navigation graph, with sign-in first for guests; VANILLA resets the stored launch flag and
 * returns to StartActivity; INVALID does nothing. The tracking data is a constructor property, so
 * it is parcelled with the type.
 */
package com.raldeno.farfetchshop.deeplink.results

import android.content.Intent
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.data.datastores.local.PersistenceDataStoreFactoryImpl
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.farfetchshop.DependencyProvider
import com.raldeno.farfetchshop.NavGraphDirections
import com.raldeno.farfetchshop.features.start.StartActivity
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class OnboardingNavigation(
    val onboardingType: OnboardingType,
    override var trackingData: NavigationTrackingData,
) : NavigationResult() {

    /**
     * Resolved lazily on first use, so only the ACCESS branch ever fetches the repository.
     */
    val userRepository: UserRepository by lazy { DependencyProvider.get<UserRepository>() }

    override fun goToResult(navController: NavController, activityCallback: NavigationActivityCallback, options: NavOptions?, appPage: Constants.AppPage) {
        when (onboardingType) {
            OnboardingType.ACCESS -> {
                if (!userRepository.isGuestUser()) {
                    val direction = NavGraphDirections.openAccessOnboarding(null)
                    navController.navigate(direction, options)
                } else {
                    // Guests sign in first; the same direction and options are reused once sign-in
                    // succeeds, and nothing navigates on failure.
                    openSignIn(
                        activityCallback = activityCallback,
                        onSuccess = {
                            navController.navigate(NavGraphDirections.openAccessOnboarding(null), options)
                        },
                    )
                }
            }
            OnboardingType.VANILLA -> {
                val intent = Intent(activityCallback.navGetActivity(), StartActivity::class.java)
                PersistenceDataStoreFactoryImpl.getInstance()
                    .settingsStore
                    .save("persistence:onboarding:app_has_been_launched", false)
                // With CLEAR_TOP and SINGLE_TOP together, an existing StartActivity in the task is
                // reused and the activities above it are finished, instead of a new instance being
                // created.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activityCallback.navGoToActivity(intent)
            }
            OnboardingType.INVALID -> Unit
        }
    }
}
