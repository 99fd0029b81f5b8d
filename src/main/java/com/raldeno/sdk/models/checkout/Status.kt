package com.raldeno.sdk.models.checkout

import com.google.gson.annotations.SerializedName

/**
 * Status (string)
 * Possible types: Processing, Completed, Error
 */

enum class Status {
    /**
     * Gson turns any status string not listed here into null.
     */
    @SerializedName("Processing")
    Processing,

    @SerializedName("Completed")
    Completed,

    @SerializedName("Error")
    Error
}
