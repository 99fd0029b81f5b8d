/*
 * Moshi-generated JSON record of a gender switch, with Homepage as its default source.
 */
package com.raldeno.homeslice.analytics

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenderSwitchLocalytics(
    var source: String = "Homepage",
    var gender: String = ""
)
