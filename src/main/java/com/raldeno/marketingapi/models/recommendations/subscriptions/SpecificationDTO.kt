/*
 * Holds a topic's product specification. Every field is optional and defaults to null, so Kotlin
 * also generates the no-argument constructor that TopicItemDTO calls.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptions

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SpecificationDTO(
    @SerializedName("productId") var productId: String? = null,
    @SerializedName("size") var size: String? = null,
    @SerializedName("scale") var scale: String? = null,
    @SerializedName("countryId") var countryId: String? = null
) : Serializable
