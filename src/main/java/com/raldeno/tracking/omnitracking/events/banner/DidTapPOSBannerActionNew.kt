/*
 * Stricter form of DidTapPOSBannerAction: value and actionArea are non-null and actionArea must be
 * passed. tid still defaults to DID_TAP_POS_BANNER, and messageId stays optional.
 */
package com.raldeno.tracking.omnitracking.events.banner

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

public class DidTapPOSBannerActionNew(
    @SerializedName("val")
    public val value: String,
    public override var uniqueViewId: String,
    public override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_POS_BANNER,
    public var actionArea: String,
    public var messageId: String? = null
) : PageAction()
