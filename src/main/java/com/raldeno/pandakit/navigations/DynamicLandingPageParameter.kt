/*
 * Navigation parameter with a required gender and three optional strings defaulting to null,
 * serialized by a generated Moshi adapter.
 */
package com.raldeno.pandakit.navigations

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.appservice.models.GenderType
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DynamicLandingPageParameter(
    val gender: GenderType,
    val key: String? = null,
    val productId: String? = null,
    val deeplink: String? = null,
) : Parameterized
