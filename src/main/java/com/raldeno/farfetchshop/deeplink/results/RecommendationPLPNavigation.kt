/*
 * Carries the data needed to open the recommendations product listing, and keeps it in a
 * parcelable form. When the user is a guest, it first asks them to sign in. goToResult checks
 * guest status through the injected user repository. For a guest, the navigation step is passed to
 * openSignIn as a callback instead of running right away. navigateToRecommendationsPLP settles the
 * title, then builds the nav-graph direction from the title, page, strategy and department.
 */
package com.raldeno.farfetchshop.deeplink.results

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.recommendations.GetRecommendationTitleUseCase
import com.raldeno.farfetchshop.NavGraphDirections
import com.raldeno.farfetchshop.DependencyProvider.inject
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecommendationPLPNavigation(
    val title: String?,
    val appPage: Constants.AppPage,
    val recommendationsStrategy: String,
    val navigationDepartment: Int,
    override var trackingData: NavigationTrackingData
) : NavigationResult() {

    private val userRepository: UserRepository by inject()
    private val recommendationTitleUseCase: GetRecommendationTitleUseCase by inject()

    override fun goToResult(
        navController: NavController,
        activityCallback: NavigationActivityCallback,
        options: NavOptions?,
        appPage: Constants.AppPage
    ) {
        if (userRepository.isGuestUser()) {
            // The lambda is handed over unrun, so when navigation happens, if at all, is up to
            // openSignIn.
            openSignIn(activityCallback, { navigateToRecommendationsPLP(navController, options) })
        } else {
            navigateToRecommendationsPLP(navController, options)
        }
    }

    /**
     * The check title?.isBlank() != false is true for null, since null != false, and for a title
     * such as "  ". Only a title with some non-whitespace text is passed through as given.
     */
    private fun navigateToRecommendationsPLP(navController: NavController, options: NavOptions?) {
        // Without a usable title, derive one from the recommendations strategy
        val recommendationsTitle =
            if (title?.isBlank() != false) recommendationTitleUseCase(
                recommendationsStrategy
            )
            else title

        val direction = NavGraphDirections.openRecommendationsPLP(
            recommendationsTitle,
            appPage,
            recommendationsStrategy,
            navigationDepartment
        )
        // options may be null, in which case navigate applies no extra NavOptions.
        navController.navigate(direction, options)
    }

}
