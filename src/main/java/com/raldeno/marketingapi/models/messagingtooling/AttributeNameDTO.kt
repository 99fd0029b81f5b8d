/*
 * Gson maps the JSON string "page" to the single PAGE constant.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

enum class AttributeNameDTO {
    @SerializedName("page")
    PAGE,
}
