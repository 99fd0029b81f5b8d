/*
 * Wraps a string map of tracking action attributes and reads its unique view id through the key
 * held by uniqueViewIdDelegate.
 */
package com.raldeno.checkout.trackingv2.constants

class FFTrackerActionsAttributes(
    val map: Map<String, String>
) {
    private val uniqueViewIdDelegate = ValueDelegate<String>("uniqueViewId")

    /**
     * Returns null when the map has no entry for that key.
     */
    fun getUniqueViewId(): String? = map[uniqueViewIdDelegate.key] as? String
}
