/*
 * Opens a product listing for a search query and stores its navigation data in a parcelable form.
 * It can first activate a campaign code, and it makes guests sign in when the price-type filter
 * asks for private-sale items. goToResult works out whether sign-in is needed, then runs
 * navigation after the activation Completable completes. The subscription is kept in disposable.
 * The companion's navigateToPLP calls checkPriceType on the item before it builds and follows the
 * listing direction.
 */
package com.raldeno.farfetchshop.deeplink.results

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domain.usecase.activationCode.ActivateCampaignUseCase
import com.raldeno.farfetchshop.NavGraphDirections
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType
import com.raldeno.sdk.models.search.FilterConstantsDTO
import io.reactivex.rxjava3.core.Completable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShopPLPNavigation(
    override val title: String,
    override val searchQuery: FFSearchQuery,
    override val activationCode: String,
    override var trackingData: NavigationTrackingData
) : BasePLPNavigation(title, searchQuery, activationCode, trackingData) {

    override fun goToResult(
        navController: NavController,
        activityCallback: NavigationActivityCallback,
        options: NavOptions?,
        appPage: Constants.AppPage
    ) {
        val filterValues = searchQuery.getFilterValues(FilterConstantsDTO.Keys.PRICE_TYPE.toString())
        // If getFilterValues returns null, the elvis operator turns the result into false, so with
        // no price-type filter a guest is never made to sign in.
        val isPriceTypeVipOrPrivateSale = filterValues?.map { it.value }?.contains(FilterConstantsDTO.PriceType.VIP_PRIVATE_SALE.value()) ?: false
        val isPriceTypePrivateSale = filterValues?.map { it.value }?.contains(FilterConstantsDTO.PriceType.PRIVATE_SALE.value()) ?: false
        // Private sale listings require a signed-in user
        val mustSignIn = userRepository.isGuestUser().and((isPriceTypeVipOrPrivateSale || isPriceTypePrivateSale))

        // With an empty code, an already-completed Completable lets navigation take the same
        // subscribe path without an activation call.
        val activationCodeCompletable = if (activationCode.isNotEmpty()) {
            ActivateCampaignUseCase().execute(activationCode)
        } else {
            Completable.complete()
        }

        disposable.add(
            activationCodeCompletable.subscribe {
                // mustSignIn is worked out before subscribing, so the lambda uses the guest status
                // as it was when goToResult started.
                if (mustSignIn) {
                    openSignIn(activityCallback, {
                        navigateToPLP(this, navController, title, searchQuery, options, appPage)
                    })
                } else {
                    navigateToPLP(this, navController, title, searchQuery, options, appPage)
                }
            }
        )
    }

    companion object {
        /**
         * The navigation instance is passed in as item so that this companion function can call
         * checkPriceType on it before navigating.
         */
        fun navigateToPLP(
            item: ShopPLPNavigation,
            navController: NavController,
            title: String,
            searchQuery: FFSearchQuery,
            options: NavOptions?,
            appPage: Constants.AppPage
        ) {
            item.checkPriceType()

            // The last argument is true only when the caller's appPage is PLP.
            val direction = NavGraphDirections.openPLP(
                title,
                searchQuery,
                ListingTrackingType.DEFAULT,
                appPage == Constants.AppPage.PLP
            )
            navController.navigate(direction, options)
        }
    }

}
