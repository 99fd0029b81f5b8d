/*
 * Holds a promotion's title, text content, description, code and ID, all nullable, and implements
 * both Cacheable and BWCustomizable.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appkit.cache.Cacheable
import com.raldeno.appservice.content.BWCustomizable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NonAccessPromotion(
    val tcTitle: String?,
    val tcTextContent: String?,
    val description: String?,
    val code: String?,
    val promotionID: String?,
) : BWCustomizable, Cacheable
