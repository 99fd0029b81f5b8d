package com.raldeno.branding

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Data class representing configurable properties for a button.
 *
 * @property text The text displayed on the button.
 */
@StabilityInferred(parameters = 0)
data class FFbButton(
    var drawableSide: Int = 0,
    var drawable: Int = 0,
    var text: String? = null,
    var textColor: Int = 0,
    var drawablePadding: Int = 0,
    var padding: Int = 0,
    var isFullWidth: Boolean = false,
    var marginTop: Int = 0,
    var marginBottom: Int = 0,
    var marginStart: Int = 0,
    var marginEnd: Int = 0
)
