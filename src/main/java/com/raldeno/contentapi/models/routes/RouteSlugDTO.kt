/*
 * Gson-mapped record of a slug, holding its id, version, type, resource id, value, culture, target
 * client and archived flag.
 */
package com.raldeno.contentapi.models.routes

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor, so Gson
 * leaves these defaults (-1, UNKNOWN, empty, false) for keys absent from the JSON.
 */
data class RouteSlugDTO(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("version")
    val version: Int = -1,
    @SerializedName("type")
    val type: RouteSlugType = RouteSlugType.UNKNOWN,
    @SerializedName("resourceId")
    val resourceId: String = "",
    @SerializedName("value")
    val value: String = "",
    @SerializedName("culture")
    val culture: String = "",
    @SerializedName("targetClientId")
    val targetClientId: Int = -1,
    @SerializedName("isArchived")
    val isArchived: Boolean = false
) : Serializable
