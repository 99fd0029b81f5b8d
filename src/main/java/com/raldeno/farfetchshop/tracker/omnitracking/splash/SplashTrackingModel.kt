/*
 * Extends TrackingModel with five launch timings, each staying null until setLaunchPerformanceData
 * assigns it.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.splash

import com.raldeno.core.tracking_v2.TrackingModel

class SplashTrackingModel(
) : TrackingModel() {
    var uiSetup: Long? = null
    var firstPartyAPISetup: Long? = null
    var firstPartyFramework: Long? = null
    var thirdPartyFramework: Long? = null
    var overall: Long? = null

}
