package com.raldeno.sdk.models.search

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Entry in grouped items.
 */
data class EntryGroupedByDTO(
        /**
         * Grouping by property naming policy
         */
        @SerializedName("type")
        val type: String = "",

        /**
         * Aggregator criteria
         */
        @SerializedName("aggregator")
        val aggregator: EntryAggregatorDTO? = null) : Serializable
