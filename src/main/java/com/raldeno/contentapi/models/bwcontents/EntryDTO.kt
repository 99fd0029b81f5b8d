/*
 * Entry carrying identifying codes, its component list and optional metadata, where each Gson
 * annotation fixes a JSON key equal to its property name.
 */
package com.raldeno.contentapi.models.bwcontents

import com.google.gson.annotations.SerializedName

/**
 * Every property except metadata is non-null with no default, so direct construction must supply
 * each one.
 */
data class EntryDTO(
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
    @SerializedName("components")
    val components: List<ComponentDTO>,
    @SerializedName("metadata")
    val metadata: MetadataDTO?,
)
