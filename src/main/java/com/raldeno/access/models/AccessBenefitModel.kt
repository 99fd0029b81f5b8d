/*
 * Gson-mapped wrapper whose values field holds the parsed Benefits list.
 */
package com.raldeno.access.models

import com.google.gson.annotations.SerializedName

data class AccessBenefitModel(
    @SerializedName("values")
    val values: List<Benefits>
)
