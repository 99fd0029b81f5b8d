/*
 * The kind of a component, each value matching one of ComponentDTO's sub-component fields, read
 * from JSON by the capitalised annotation strings.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

enum class ComponentTypeDTO {
    @SerializedName("ListComponent")
    LIST_COMPONENT,

    @SerializedName("TextComponent")
    TEXT_COMPONENT,

    @SerializedName("LinkComponent")
    LINK_COMPONENT,

    @SerializedName("NumberComponent")
    NUMBER_COMPONENT,

    @SerializedName("DateComponent")
    DATE_COMPONENT,

    @SerializedName("ImageComponent")
    IMAGE_COMPONENT
}
