/*
 * Fetches all feature toggles; this is one of the three parallel blocking startup fetches.
 */
package com.raldeno.farfetchshop.app

import com.raldeno.pandakit.repos.featureToggleRepo

internal suspend fun startFeatureToggles() {
    featureToggleRepo.fetchAllToggles()
}
