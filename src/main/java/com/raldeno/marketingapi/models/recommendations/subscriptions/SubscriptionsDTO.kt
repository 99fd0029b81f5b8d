/*
 * Holds one page of subscription entries along with the paging counts number, totalItems and
 * totalPages, all filled by Gson. The private setters keep them read-only outside this class.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptions

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class SubscriptionsDTO : Serializable {
    @SerializedName("number") var number: Int = 0
        private set
    @SerializedName("totalItems") var totalItems: Int = 0
        private set
    @SerializedName("totalPages") var totalPages: Int = 0
        private set
    /**
     * Stays empty when the JSON has no entries.
     */
    @SerializedName("entries") val entries: List<EntryItemDTO> = emptyList()
}
