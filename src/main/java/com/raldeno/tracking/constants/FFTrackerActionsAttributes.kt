package com.raldeno.tracking.constants

public class FFTrackerActionsAttributes(val map: Map<String, String>) {

    /**
     * Reads the "uniqueViewId" key from map; null when it is absent.
     */
    val uniqueViewId: String? by ValueDelegate()

    /** Epoch millis under the "actionTime" key; null when absent or not a number. */
    val actionTime: Long? get() = map["actionTime"]?.toLongOrNull()
}
