/*
 * Experiment arm labels; value is what toMap writes under mode.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.pdp

enum class OptimizelyControlTypes(val value: String) {
    CONTROL("Control"),
    VARIANT("Variant"),
    BOTH("Control + Variant")
}
