/*
 * A serializable record of one recent explore search, mapped to JSON by Gson. Each field carries
 * @Expose, so it is kept even when Gson is set to exclude unexposed fields.
 */
package com.raldeno.data.model.recentSearch

import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.sdk.models.search.SearchSuggestionDTO
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class FFExploreRecentSearch : Serializable {

    /**
     * Gson also reads the key "searchQueryV2" into this field, while writing always uses
     * "searchQuery".
     */
    @Expose
    @SerializedName(value = "searchQuery", alternate = ["searchQueryV2"])
    var searchQuery: FFSearchQuery? = null

    @Expose
    @SerializedName("type")
    var type: SearchSuggestionDTO.Type? = null

    @Expose
    @SerializedName("searchAssistant")
    var searchAssistant: String? = null

    @Expose
    @SerializedName("searchType")
    var searchType: String? = null

    @Expose
    @SerializedName("timeStamp")
    var timeStamp: Long = 0

    @Expose
    @SerializedName("displayValue")
    var displayValue: String? = null

    @Expose
    @SerializedName("id")
    var id = 0
}
