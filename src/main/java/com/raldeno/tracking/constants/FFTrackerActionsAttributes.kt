package com.raldeno.tracking.constants

public class FFTrackerActionsAttributes(val map: Map<String, String>) {

    /**
     * Reads the "uniqueViewId" key from map; null when it is absent.
     */
    val uniqueViewId: String? by ValueDelegate()
}
