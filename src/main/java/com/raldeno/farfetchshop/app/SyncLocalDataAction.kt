package com.raldeno.farfetchshop.app

import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.jurisdiction.CountryProperty
import com.raldeno.pandakit.repos.syncUserAndCreateGuestIfNeeded
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Syncs the user in the background and loads the country property for the current country.
 */
suspend fun syncLocalData(): CountryProperty = coroutineScope {
    // The user sync runs alongside the country lookup; coroutineScope still waits for it, and a
    // failure there cancels the lookup and propagates.
    launch {
        accountRepo.syncUserAndCreateGuestIfNeeded()
    }

    val newCountryId = AppLauncher.currentCountryId()

    val countryProperty =
        jurisdiction.getCountryProperty(newCountryId, useLocalFallback = true)
    jurisdiction.saveCountryProperty(countryProperty)

    countryProperty
}
