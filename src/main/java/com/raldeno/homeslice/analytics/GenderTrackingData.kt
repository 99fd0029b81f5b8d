package com.raldeno.homeslice.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.appservice.models.GenderType

class GenderTrackingData : DataTrackable() {
    /**
     * Built on first homeOmni access, reading trackingId then. Gender is always WOMAN.
     */
    val homeOmniLazy = lazy {
        HomeOmni(
            "Content Pages",
            "Home",
            trackingId,
            GenderType.WOMAN.code
        )
    }

    val homeOmni by homeOmniLazy
}
