package com.raldeno.sdk.models.products

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Product Ranking Information.
 *
 * @property id Ranking tracking ID.
 */
data class RankingDTO(
    @SerializedName("rankingTrackingId")
    val id: String? = null,
) : Serializable
