/*
 * Wraps an optional RankingDTO, read from the JSON key ranking.
 */
package com.raldeno.sdk.models.products

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ExplanationDTO(
  @SerializedName("ranking") val ranking: RankingDTO? = null,
) : Serializable
