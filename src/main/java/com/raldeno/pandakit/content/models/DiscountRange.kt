/*
 * Moshi-serializable discount range with a title and two integer bounds, all nullable.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DiscountRange(
    val title: String?,
    val value: Int?,
    val upperValue: Int?
) : BWCustomizable
