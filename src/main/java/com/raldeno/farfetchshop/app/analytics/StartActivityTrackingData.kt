/*
 * Holds the splash page view, built with the viewId inherited from DataTrackable at construction.
 */
package com.raldeno.farfetchshop.app.analytics

import com.raldeno.analyticssdk.DataTrackable
import com.raldeno.omnitracking.model.PageView

class StartActivityTrackingData : DataTrackable() {
    val pageView = PageView("Splash Screen", "Splash Screen", viewId)
}
