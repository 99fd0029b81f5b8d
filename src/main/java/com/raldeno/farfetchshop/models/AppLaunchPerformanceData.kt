/*
 * Serializable holder of Long timings for launch phases plus an overall value, each defaulting to
 * zero.
 */
package com.raldeno.farfetchshop.models

import java.io.Serializable

data class AppLaunchPerformanceData(
    var firstPartyFramework: Long = 0,
    var thirdPartyFramework: Long = 0,
    var firstPartyAPISetup: Long = 0,
    var uiSetup: Long = 0,
    var overall: Long = 0
) : Serializable
