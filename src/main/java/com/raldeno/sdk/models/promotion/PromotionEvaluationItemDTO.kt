package com.raldeno.sdk.models.promotion

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import kotlin.collections.emptyList

/**
 * Every property has a default, so a payload missing a key gives an empty id or an empty promotion
 * list.
 */
data class PromotionEvaluationItemDTO(
        /**
         * String uniquely identifying the entity.
         */
        @SerializedName("id")
        val id: String = "",

        /**
         * Representation of the eligible campaigns for this product.
         */
        @SerializedName("eligiblePromotions")
        val eligiblePromotions: List<EligiblePromotionDTO> = emptyList()
) : Serializable
