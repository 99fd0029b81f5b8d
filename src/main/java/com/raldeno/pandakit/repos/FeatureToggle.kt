/*
 * Nullable name and active-flag pair for one feature toggle, read by Moshi.
 */
package com.raldeno.pandakit.repos

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureToggle(
    val featureName: String?,
    val isActive: Boolean?
) : BWCustomizable
