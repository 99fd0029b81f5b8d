/*
 * Represents one subscriber's subscription entry, with its culture code and the topics it holds.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptions

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * id is nullable, so an entry can exist before it has one.
 */
class EntryItemDTO(@SerializedName("id") var id: String?,
                   @SerializedName("cultureCode") var cultureCode: String,
                   @SerializedName("subscriberId") var subscriberId: String) : Serializable {
    /**
     * Starts as an empty list.
     */
    @SerializedName("topics") var topics: List<TopicItemDTO> = ArrayList()
}
