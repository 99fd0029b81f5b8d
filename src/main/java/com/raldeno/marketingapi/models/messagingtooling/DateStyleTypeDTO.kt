/*
 * Date display styles, which Gson matches against lowercase JSON strings.
 */
package com.raldeno.marketingapi.models.messagingtooling

import com.google.gson.annotations.SerializedName

enum class DateStyleTypeDTO {
    @SerializedName("countdown")
    COUNTDOWN,
    @SerializedName("fixed")
    FIXED
}
