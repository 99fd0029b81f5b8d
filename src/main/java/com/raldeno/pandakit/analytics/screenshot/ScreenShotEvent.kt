/*
 * Marker interface whose single callback fires when a screenshot is detected.
 */
package com.raldeno.pandakit.analytics.screenshot

interface ScreenShotEvent {
    fun onScreenShot()
}
