/*
 * Gson fills each property from the JSON key named in its @SerializedName annotation; every field
 * is a String except the Boolean isHeader.
 */
package com.raldeno.access.models

import com.google.gson.annotations.SerializedName

data class Benefits(
    @SerializedName("title")
    val title: String,
    @SerializedName("detail")
    val detail: String,
    @SerializedName("isHeader")
    val isHeader: Boolean,
    @SerializedName("tier")
    val tier: String,
    @SerializedName("nextTier")
    val nextTier: String,
    @SerializedName("logo")
    val logo: String
)
