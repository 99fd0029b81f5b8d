package com.raldeno.core.tracking_v2.performance

interface TimePerformanceScreenTracking {

    val data: PerformanceScreenData

    /**
     * Baseline for every stored value; changing it after phases are recorded leaves earlier values
     * measured from the old baseline.
     */
    var momentZero: Long

    /**
     * @param screenPhase Current phase of the screen, previously defined in the
     * [ScreenPhase] enum class
     *
     * @param timestamp It will be calculated the elapsed time between [momentZero]
     * and [timestamp] in order to update [PerformanceScreenData].
     *
     * When calling this function it is **IMPORTANT** to inform also the correct [timestamp]
     * value to update the [PerformanceScreenData] object with the proper value.
     */
    fun screenReached(screenPhase: ScreenPhase, timestamp: Long)
}
