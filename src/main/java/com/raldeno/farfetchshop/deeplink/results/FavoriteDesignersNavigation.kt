/*
 * Opens the favourite designers product listing from a deep link. goToResult first runs the
 * inherited checkPriceType, then builds openPLP directions from the title, search query and
 * tracking type. It then navigates with the caller's options. Title, query, activation code and
 * tracking data are also passed up to BasePLPNavigation.
 */
package com.raldeno.farfetchshop.deeplink.results

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.farfetchshop.NavGraphDirections
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType
import kotlinx.parcelize.Parcelize

@Parcelize
internal class FavoriteDesignersNavigation(
    override val title: String,
    override val searchQuery: FFSearchQuery,
    override val activationCode: String,
    val trackingReferenceType: ListingTrackingType? = ListingTrackingType.FAVORITE_DESIGNERS,
    override var trackingData: NavigationTrackingData
) : BasePLPNavigation(title, searchQuery, activationCode, trackingData) {
    override fun goToResult(
        navController: NavController,
        activityCallback: NavigationActivityCallback,
        options: NavOptions?,
        appPage: Constants.AppPage
    ) {
        // Runs before the directions are built, so any change it makes to the inherited state is
        // in place first.
        checkPriceType()
        // The default tracking type is FAVORITE_DESIGNERS; only an explicit null falls back to
        // DEFAULT here.
        val plp = NavGraphDirections.openPLP(
            title,
            searchQuery,
            trackingReferenceType ?: ListingTrackingType.DEFAULT,
            true
        )
        navController.navigate(
            plp,
            options
        )
    }
}
