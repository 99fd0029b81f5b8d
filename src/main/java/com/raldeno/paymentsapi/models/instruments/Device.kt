/*
 * Immutable device descriptor whose operating system type defaults to ANDROID.
 */
package com.raldeno.paymentsapi.models.instruments

data class Device(
    val operatingSystemType: String = "ANDROID"
)
