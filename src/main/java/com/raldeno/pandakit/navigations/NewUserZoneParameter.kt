/*
 * Navigation parameter with a required skipJourney flag and an optional gender, converted to JSON
 * by Moshi.
 */
package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewUserZoneParameter(
    val skipJourney: Boolean,
    val gender: GenderType?,
) : Parameterized
