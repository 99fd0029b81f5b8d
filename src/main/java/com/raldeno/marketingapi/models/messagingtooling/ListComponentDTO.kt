/*
 * Holds a list of child ComponentDTO entries, so components can nest; the list is empty by
 * default.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ListComponentDTO(
    @SerializedName("components")
    val components: List<ComponentDTO> = emptyList()
) : Serializable
