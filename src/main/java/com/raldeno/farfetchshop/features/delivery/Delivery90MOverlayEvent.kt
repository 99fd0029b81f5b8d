package com.raldeno.farfetchshop.features.delivery

/** The choice made on the 90-minute delivery overlay. */
sealed class Delivery90MOverlayEvent {
    object OnEnable90M : Delivery90MOverlayEvent()
    object OnCancel90M : Delivery90MOverlayEvent()
}
