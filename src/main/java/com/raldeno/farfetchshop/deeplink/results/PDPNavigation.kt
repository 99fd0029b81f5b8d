/*
 * Deep-link result for a product detail page that carries product, merchant and department ids
 * plus tracking data; goToResult builds the product-detail action and navigates to it with the
 * supplied options.
 */
package com.raldeno.farfetchshop.deeplink.results

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.farfetchshop.NavGraphDirections
import kotlinx.parcelize.Parcelize

@Parcelize
data class PDPNavigation(
    val productId: Int,
    val merchantId: Int,
    val department: Int,
    override var trackingData: NavigationTrackingData
): NavigationResult() {
    override fun goToResult(
        navController: NavController,
        activityCallback: NavigationActivityCallback,
        options: NavOptions?,
        appPage: Constants.AppPage,
    ) {
        // Only productId and merchantId reach the destination; department stays in the parceled
        // object.
        NavGraphDirections.openDeepLinkProductDetail(
            productId,
            merchantId
        ).also {
            navController.navigate(it, options)
        }
    }
}
