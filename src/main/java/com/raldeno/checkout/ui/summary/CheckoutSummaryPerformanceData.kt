/*
 * Records wall-clock milestones of the checkout summary screen against momentZeroTimestamp, taken
 * when the object is built. Each setter stamps the current time and overwrites any earlier value,
 * while unset milestones stay null. Being Serializable lets it go through Java serialization.
 */
package com.raldeno.checkout.ui.summary

import java.io.Serializable

data class CheckoutSummaryPerformanceData(
    val momentZeroTimestamp: Long = System.currentTimeMillis(),
    var screenShownTimestamp: Long? = null,
    var dataRequestedTimestamp: Long? = null,
    var dataReceivedTimestamp: Long? = null,
    var screenReadyTimestamp: Long? = null,
) : Serializable {
    fun setScreenShown() {
        screenShownTimestamp = System.currentTimeMillis()
    }

    fun setDataRequested() {
        dataRequestedTimestamp = System.currentTimeMillis()
    }

    fun setDataReceived() {
        dataReceivedTimestamp = System.currentTimeMillis()
    }

    fun setScreenReady() {
        screenReadyTimestamp = System.currentTimeMillis()
    }
}
