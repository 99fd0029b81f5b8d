/*
 * Serializable per-country tax and duties setting that Gson builds from JSON, with both enums
 * mapped from mixed-case string values.
 */
package com.raldeno.sdk.models.configurator

import com.raldeno.sdk.apiclient.JSONRequired
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TaxDutiesSettingDTO(
    @JSONRequired
    @SerializedName("countryId")
    val countryId: Int = 0,

    @SerializedName("dutiesMode")
    val dutiesMode: DutiesMode? = null,

    @SerializedName("visibleAt")
    val visibleAt: List<VisibleAt> = emptyList()
) : Serializable {

    @Suppress("unused")
    enum class DutiesMode {
        /**
         * Gson maps the JSON string Dap to this constant and back.
         */
        @SerializedName("Dap")
        DAP,

        @SerializedName("Ddp")
        DDP
    }

    @Suppress("unused")
    enum class VisibleAt {
        /**
         * Gson uses these annotated strings, not the constant names, in JSON.
         */
        @SerializedName("None")
        NONE,

        @SerializedName("Navigation")
        NAVIGATION,

        @SerializedName("Checkout")
        CHECKOUT
    }
}
