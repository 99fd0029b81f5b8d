/*
 * Two action kinds, each written to JSON under its own name.
 */
package com.raldeno.sdk.models.checkout

import com.google.gson.annotations.SerializedName

enum class ActionType {
    @SerializedName("InitApp")
    InitApp,
    @SerializedName("OpenForm")
    OpenForm
}
