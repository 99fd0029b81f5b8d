/*
 * Holds one page of results as Gson fills it from JSON: the page number, the totals and the
 * entries.
 */
package com.raldeno.marketingapi.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PageDTO<T> : Serializable {

    /**
     * The setters are private, so other code can only read these values, while Gson writes them by
     * reflection.
     */
    @SerializedName("number")
    var number: Int = 0
        private set

    @SerializedName("totalItems")
    var totalItems: Int = 0
        private set

    @SerializedName("totalPages")
    var totalPages: Int = 0
        private set

    @SerializedName("entries")
    val entries: MutableList<T> = mutableListOf()
}
