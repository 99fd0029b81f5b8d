/*
 * Holds a screen's phase times as offsets from a start moment, serialized by Gson under short
 * keys; null means not yet recorded.
 */
package com.raldeno.core.tracking_v2.performance

import com.google.gson.annotations.SerializedName

data class PerformanceScreenData(
    @SerializedName("sp")
    var screenPresented: Long? = null,
    @SerializedName("sdreq")
    var screenDataRequest: Long? = null,
    @SerializedName("sdrcv")
    var screenDataReceived: Long? = null,
    @SerializedName("sr")
    var screenReady: Long? = null
)
