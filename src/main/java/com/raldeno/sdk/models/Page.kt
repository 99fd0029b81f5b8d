/*
 * Holds one page of a paged result read through Gson: the page number, the totals and the entries
 * of element type T.
 */
package com.raldeno.sdk.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so a page built without arguments has -1 counts and an empty
 * entry list.
 */
data class Page<T>(
    @SerializedName("number") val number: Int = -1,
    @SerializedName("totalPages") val totalPages: Int = -1,
    @SerializedName("totalItems") val totalItems: Int = -1,
    @SerializedName("entries") val entries: List<T> = emptyList()
) : Serializable
