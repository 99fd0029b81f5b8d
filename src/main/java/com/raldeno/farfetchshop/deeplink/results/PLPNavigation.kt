/*
 * Deep-link result for a product listing. goToResult reads the price-type filter values from the
 * search query. If the user is a guest and those values include private sale or VIP private sale,
 * it routes through openSignIn first; otherwise it navigates straight to the listing. Every path
 * ends in the companion's navigateToPlp, which calls checkPriceType on the navigation object
 * before building and navigating to the listing action.
 */
package com.raldeno.farfetchshop.deeplink.results

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.farfetchshop.NavGraphDirections
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType
import com.raldeno.sdk.models.search.FilterConstantsDTO
import kotlinx.parcelize.Parcelize

@Parcelize
data class PLPNavigation(
    override val title: String,
    override val searchQuery: FFSearchQuery,
    override val activationCode: String,
    override var trackingData: NavigationTrackingData,
) : BasePLPNavigation(title, searchQuery, activationCode, trackingData) {

    companion object {

        fun navigateToPlp(
            navigation: PLPNavigation,
            controller: NavController,
            title: String,
            searchQuery: FFSearchQuery,
            options: NavOptions?,
            page: Constants.AppPage
        ) {
            navigation.checkPriceType()
            // The last argument is true only when appPage is PLP: a link opened from PLP passes
            // true, while one opened from any other page passes false.
            NavGraphDirections.openPLP(
                title,
                searchQuery,
                ListingTrackingType.DEFAULT,
                page == Constants.AppPage.PLP
            ).also {
                controller.navigate(it, options)
            }
        }
    }

    override fun goToResult(
        navController: NavController,
        activityCallback: NavigationActivityCallback,
        options: NavOptions?,
        appPage: Constants.AppPage,
    ) {
        val values = searchQuery.getFilterValues(FilterConstantsDTO.Keys.PRICE_TYPE.toString())

        // A query with no price-type filter yields null here, which falls back to false, so such
        // listings never take the sign-in path.
        val privateSale: Boolean = values?.map { it.value }
            ?.contains(FilterConstantsDTO.PriceType.PRIVATE_SALE.value())  ?: false
        val vipPrivateSale: Boolean = values?.map { it.value }
            ?.contains(FilterConstantsDTO.PriceType.VIP_PRIVATE_SALE.value()) ?: false

        // Guests have to sign in before opening a private sale listing
        if (userRepository.isGuestUser() && (privateSale || vipPrivateSale)) {
            // Both lambdas handed to openSignIn make the same navigateToPlp call with the original
            // controller, query, options and page.
            openSignIn(
                activityCallback,
                { navigateToPlp(this@PLPNavigation, navController, title, searchQuery, options, appPage) },
                { navigateToPlp(this@PLPNavigation, navController, title, searchQuery, options, appPage) },
                9
            )
        } else {
            navigateToPlp(this@PLPNavigation, navController, title, searchQuery, options, appPage)
        }
    }
}
