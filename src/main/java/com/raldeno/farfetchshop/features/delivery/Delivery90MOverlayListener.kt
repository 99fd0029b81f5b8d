/*
 * Receives the enable or cancel event from the 90M overlay's buttons.
 */
package com.raldeno.farfetchshop.features.delivery

interface Delivery90MOverlayListener {
    fun onEvent(event: Delivery90MOverlayEvent)
}
