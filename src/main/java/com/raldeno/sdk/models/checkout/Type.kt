/*
 * Gson maps the JSON strings Nominated and Estimated onto these constants.
 */
package com.raldeno.sdk.models.checkout

import com.google.gson.annotations.SerializedName

/**
 * Possible enum values: Nominated, Estimated
 */

enum class Type {

    @SerializedName("Nominated")
    NOMINATED,

    @SerializedName("Estimated")
    ESTIMATED,

    /**
     * Unannotated, so Gson reads and writes it by its constant name DEFAULT.
     */
    DEFAULT
}
