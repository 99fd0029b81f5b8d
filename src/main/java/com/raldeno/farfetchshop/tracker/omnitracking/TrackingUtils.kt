/*
 * Formats any value for tracking: null or false gives "false", true gives "true", others use
 * toString().
 */
package com.raldeno.farfetchshop.tracker.omnitracking

object TrackingUtils {
    @JvmStatic
    fun Any?.orNA() = if (this == null || this is Boolean) {
        if (this == true) "true" else "false"

    } else this.toString()
}
