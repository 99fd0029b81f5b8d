/*
 * Page-action event for a tap on a POS banner. Gson writes value under "val", tid defaults to
 * DID_TAP_POS_BANNER, and value, actionArea and messageId may all be null.
 */
package com.raldeno.tracking.omnitracking.events.banner

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

public class DidTapPOSBannerAction(
    @SerializedName("val")
    public val value: String?,
    public override var uniqueViewId: String,
    public override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_TAP_POS_BANNER,
    public var actionArea: String? = null,
    public var messageId: String? = null
) : PageAction()
