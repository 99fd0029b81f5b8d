/*
 * Continent value with Gson names matching properties and id defaulting to 0.
 */
package com.raldeno.domainmodels.address

import com.google.gson.annotations.SerializedName

data class Continent(
    @SerializedName("name")
    val name: String = "",
    @SerializedName("id")
    val id: Int = 0,
)
