/*
 * Carries the launch media screen's analytics: one page view, built from uniqueViewId when this
 * object is created, recording which media was shown and how the user left it.
 */
package com.raldeno.farfetchshop.openingvideo.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.omnitracking.model.PageView
import com.squareup.moshi.JsonClass

class OpeningTrackingData : DataTrackable() {
    val pageView: OpeningPageView = OpeningPageView(uniqueViewId)

    /** Page view of the launch media; [interaction] is how the user left it. */
    @JsonClass(generateAdapter = true)
    class OpeningPageView(uniqueViewId: String) : PageView("Opening", "Media", uniqueViewId) {
        // An alias of exitInteraction, so setting either name changes the same value.
        var interaction: String?
            get() = exitInteraction
            set(value) {
                exitInteraction = value
            }
        var mediaId: String? = null
        var mediaLink: String? = null
    }
}
