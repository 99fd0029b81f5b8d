/*
 * Describes a home-screen widget built around a header and a list of product details, and exposes
 * two read-only aliases for its fields.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType
import com.raldeno.pandakit.content.models.BWMedia
import com.raldeno.pandakit.recommendation.ProductDetail
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StylistWidget(
    override val title: String?,
    override val deepLink: String?,
    val contentTitle: String?,
    val contentSubTitle: String?,
    val productIds: String?,
    val media: BWMedia?,
    var items: List<ProductDetail>?,
    val gender: GenderType?
) : HomeWidget() {
    /** The title of the header card. */
    val headerTitle: String? get() = contentTitle

    /**
     * Returns items itself, so reassigning the var items changes what products yields.
     */
    val products: List<ProductDetail>? get() = items
}
