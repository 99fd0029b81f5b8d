/*
 * Holds an info act state's numeric id and name, read by Gson from JSON.
 */
package com.raldeno.sdk.models.infoact

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin also generates a no-argument constructor.
 */
data class InfoActStateDTO(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("name")
    val name: String = ""
)
