package com.raldeno.farfetchshop.helpers

import android.os.SystemClock
import com.raldeno.farfetchshop.models.AppLaunchPerformanceData

/**
 * Collects app launch timings per [Type]. A type spans from its first start to its last end.
 */
class AppLaunchPerformanceBuilder {

    enum class Type { UI, FIRST_PARTY_API, FIRST_PARTY_FRAMEWORK, THIRD_PARTY_FRAMEWORK, OVERALL }

    private val starts = mutableMapOf<Type, Long>()
    private val ends = mutableMapOf<Type, Long>()

    @Synchronized
    fun loadingStarted(type: Type) {
        starts.putIfAbsent(type, SystemClock.elapsedRealtime())
    }

    @Synchronized
    fun loadingEnded(type: Type) {
        if (starts.containsKey(type)) ends[type] = SystemClock.elapsedRealtime()
    }

    /** Marks the side configurations response as the end of the first-party API setup. */
    fun sideConfigResponseTime() = loadingEnded(Type.FIRST_PARTY_API)

    private fun duration(type: Type): Long {
        val start = starts[type] ?: return 0
        return (ends[type] ?: return 0) - start
    }

    /** Null until both the UI and the overall timings have ended. */
    @Synchronized
    fun build(): AppLaunchPerformanceData? {
        if (!ends.containsKey(Type.UI) || !ends.containsKey(Type.OVERALL)) return null
        return AppLaunchPerformanceData(
            firstPartyFramework = duration(Type.FIRST_PARTY_FRAMEWORK),
            thirdPartyFramework = duration(Type.THIRD_PARTY_FRAMEWORK),
            firstPartyAPISetup = duration(Type.FIRST_PARTY_API),
            uiSetup = duration(Type.UI),
            overall = duration(Type.OVERALL)
        )
    }
}
