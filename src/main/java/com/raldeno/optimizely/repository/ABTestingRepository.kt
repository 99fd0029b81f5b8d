/*
 * Singleton that hands A/B-test setup, refresh, experiment activation and variant lookup for an
 * ABTest and user ID straight to FFOptimizely, adding no logic of its own. It also tracks whether
 * the app is in the foreground through the base repository's lifecycle callbacks.
 */
package com.raldeno.optimizely.repository

import android.content.Context
import com.raldeno.core.repositories.FFBaseRepository
import com.raldeno.optimizely.models.ABTest
import com.raldeno.optimizely.models.ABVariant
import com.raldeno.optimizely.optimizely.FFOptimizely
import com.optimizely.ab.config.Variation
import io.reactivex.Single

object ABTestingRepository : FFBaseRepository() {

    /**
     * Set only by the two lifecycle overrides below. It starts true, so the repository counts as
     * foregrounded until the first background callback.
     */
    private var foreground = true
    override fun onEnterForeground() {
        foreground = true
    }

    override fun onEnterBackground() {
        foreground = false
    }

    fun init(context: Context) {
        FFOptimizely.init(context, "YOUR_OPTIMIZELY_SDK_KEY")
    }

    fun update(context: Context, listener: () -> Unit) {
        FFOptimizely.update(context, listener)
    }

    fun activateABTest(abTest: ABTest, userId: String) {
        FFOptimizely.activateExperiment(abTest, userId)
    }

    /**
     * Unlike activateABTest, this returns the chosen Variation as a Single instead of nothing.
     */
    fun activateABTestAsynchronous(abTest: ABTest, userId: String): Single<Variation> =
        FFOptimizely.activateExperimentAsynchronous(abTest, userId)

    fun getVariant(abTest: ABTest, userId: String): ABVariant = FFOptimizely.getVariant(abTest, userId)
}
