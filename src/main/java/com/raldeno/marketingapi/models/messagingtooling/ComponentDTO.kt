/*
 * Describes one message component. Its name and type say what kind it is, and the nullable
 * sub-component fields carry the data for that kind.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor, and fields missing
 * from the JSON keep these defaults.
 */
data class ComponentDTO(

    @SerializedName("name")
    val name: ComponentNameDTO = ComponentNameDTO.TAG,

    @SerializedName("type")
    val type: ComponentTypeDTO = ComponentTypeDTO.LIST_COMPONENT,

    @SerializedName("linkComponent")
    val linkComponent: LinkComponentDTO = LinkComponentDTO(),

    @SerializedName("textComponent")
    val textComponent: TextComponentDTO? = null,

    @SerializedName("imageComponent")
    val imageComponent: ImageComponentDTO? = null,

    @SerializedName("dateComponent")
    val dateComponent: DateComponentDTO? = null,

    @SerializedName("listComponent")
    val listComponent: ListComponentDTO? = null,

    @SerializedName("numberComponent")
    val numberComponent: NumberComponentDTO? = null,

    @SerializedName("displayOptions")
    val displayOptions: DisplayOptionsDTO? = null,

) : Serializable
