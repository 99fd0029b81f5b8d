/*
 * Runs the blocking startup steps in order: user preparation, then the country property fetch and
 * update, then three fetches launched in parallel.
 */
package com.raldeno.farfetchshop.app

import com.raldeno.appservice.common.jurisdiction
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * coroutineScope returns only after all three launched children finish, and a failure in any one
 * of them cancels the rest and is rethrown.
 */
internal suspend fun startBlockingRequests(): Job = coroutineScope {
    prepareUserOnColdStart()
    val countryProperty = jurisdiction.fetchCountryProperty(AppLauncher.currentCountryId(), useClientCountry = false)
    jurisdiction.updateCountryProperty(countryProperty)
    launch {
        startOpeningMedia()
    }
    launch {
        startLegalPopups()
    }
    launch {
        startFeatureToggles()
    }
}
