/*
 * Carries the data recorded when the app is opened through a deep link, as a DelayedPageAction
 * tagged by default with the MOBILE_DEEP_LINK system tracker.
 */
package com.raldeno.tracking.omnitracking.events.links

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.tracking.omnitracking.events.DelayedPageAction

class DeepLinkAction @JvmOverloads constructor(
    val deeplinkSource: String,
    val referrer: String?,
    val referrerHost: String?,
    val url: String?,
    val utmCampaign: String? = null,
    val utmSource: String? = null,
    val utmMedium: String? = null,
    val utmContent: String? = null,
    val utmTerm: String? = null,
    val pushPayload: String? = null,
    val moduleTitle: String? = null,
    val subscriptionId: String? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.SystemActionTracker.MOBILE_DEEP_LINK
) : DelayedPageAction()
