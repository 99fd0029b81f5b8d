/*
 * Storable tax-and-duties setting for one country, read from JSON; only countryId is required,
 * while the duties mode and the set of visibility places may be null.
 */
package com.raldeno.appservice.currency

import com.raldeno.appkit.moshi.FallbackNullEnum
import com.raldeno.appkit.store.Storable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxDutiesSetting(
    val countryId: String,
    val dutiesMode: DutiesMode?,
    val visibleAt: Set<InternalVisibleAt>?
) : Storable {
    @FallbackNullEnum
    enum class DutiesMode {
        @Json(name = "Dap")
        DAP,

        @Json(name = "Ddp")
        DDP
    }

    @FallbackNullEnum
    enum class InternalVisibleAt {
        @Json(name = "None")
        NONE,

        @Json(name = "Navigation")
        NAVIGATION,

        @Json(name = "Checkout")
        CHECKOUT
    }

    /**
     * Unlike InternalVisibleAt, this enum carries no JSON names and adds a combined NAV_AND_CHKOUT
     * value.
     */
    enum class VisibleAt {
        NONE,
        NAVIGATION,
        CHECKOUT,
        NAV_AND_CHKOUT
    }
}
