/*
 * Annual-bill tracking data, whose nested Moshi-generated class holds a social-share click's
 * source and module type.
 */
package com.raldeno.pandakit.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.squareup.moshi.JsonClass

class AnnualBillTrackingData : DataTrackable() {
    @JsonClass(generateAdapter = true)
    data class SocialShareTrackingData(
        var source: String? = null,
        var moduleTypeClicked: String? = null,
    )
}
