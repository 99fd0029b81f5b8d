package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

/**
 * Define the style of text for the specific component.
 */
enum class TextStyleTypeDTO {
    /**
     * The text style should be rendered as bold.
     */
    @SerializedName("bold")
    BOLD
}
