/*
 * Moshi-generated JSON record of module click details. Every field has a default, and only
 * userBenefits can be null.
 */
package com.raldeno.homeslice.analytics

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeLocalytics(
    var moduleTypeClicked: String = "",
    var moduleTitleClicked: String = "",
    var moduleClickedPosition: Int = 0,
    var gender: String = "",
    var productId: String = "",
    var userBenefits: String? = null,
)
