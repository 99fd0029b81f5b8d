/*
 * Maps one published entry that Gson reads from JSON, with its publication, space, content type
 * and environment codes, its publication date as a string and its module list.
 */
package com.raldeno.contentapi.models.homepage

import com.google.gson.annotations.SerializedName

/**
 * The JSON key "components" fills the singular property component, and each element becomes a
 * HomeModule.
 */
data class Entry(
    @SerializedName("publicationId")

    val publicationId: String,
    @SerializedName("spaceCode")
    val spaceCode: String,
    @SerializedName("contentTypeCode")
    val contentTypeCode: String,
    @SerializedName("environmentCode")
    val environmentCode: String,
    @SerializedName("code")
    val code: String,
    @SerializedName("publicationDate")
    val publicationDate: String,
    @SerializedName("components")
    val component: List<HomeModule>
)
