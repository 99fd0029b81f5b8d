/*
 * Holds parcelable attribution details for a deep link: the original URL, referrer, UTM fields,
 * push payload and related identifiers, all nullable and mutable except source, which is fixed
 * once constructed.
 */
package com.raldeno.farfetchshop.deeplink.results

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NavigationTrackingData(
    var originalUrl: String? = null,
    val source: String = "",
    var referrer: String? = null,
    var referrerHost: String? = null,
    var utmCampaign: String? = null,
    var utmSource: String? = null,
    var utmMedium: String? = null,
    var utmContent: String? = null,
    var utmTerm: String? = null,
    var pushPayload: String? = null,
    var moduleTitle: String? = null,
    var subscriptionId: String? = null,
): Parcelable
