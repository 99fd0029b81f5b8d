/*
 * Pairs an optional BWImage with an optional cta string.
 */
package com.raldeno.checkoutslice.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.BWImage
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Media(
    val image: BWImage?,
    val cta: String?
) : BWCustomizable
