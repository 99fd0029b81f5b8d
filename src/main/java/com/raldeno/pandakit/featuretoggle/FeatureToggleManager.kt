/*
 * Caches feature toggles from FeatureToggleRepository in shared state; isPaymentV2 reads false
 * until fetchFeatureToggles has succeeded.
 */
package com.raldeno.pandakit.featuretoggle

import com.raldeno.appkit.logger.Logger
import com.raldeno.pandakit.repos.FeatureToggle
import com.raldeno.pandakit.repos.FeatureToggleRepository

object FeatureToggleManager {

    private var featureToggles: List<FeatureToggle>? = null

    suspend fun fetchFeatureToggles() {
        try {
            featureToggles = FeatureToggleRepository().fetchFeatureToggle()
        } catch (e: Exception) {
            Logger.error("Fetch Feature Toggle error", e)
        }
    }

    fun isPaymentV2(): Boolean {
        // The name match ignores case, and a null list, no matching entry or a null isActive all
        // give false.
        return featureToggles?.firstOrNull { it.featureName.equals("isPaymentV2", ignoreCase = true) }?.isActive ?: false
    }
}
