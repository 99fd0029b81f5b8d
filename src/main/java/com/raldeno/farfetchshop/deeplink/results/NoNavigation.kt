/*
 * A deep-link result whose goToResult ignores every argument, so a caller can invoke it like any
 * other result without checking whether the link resolved to a destination.
 */
package com.raldeno.farfetchshop.deeplink.results

import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import kotlinx.parcelize.Parcelize

@Parcelize
internal class NoNavigation : NavigationResult() {

    override fun goToResult(navController: NavController, activityCallback: NavigationActivityCallback, options: NavOptions?, appPage: Constants.AppPage) {
        // does nothing here
    }
}
