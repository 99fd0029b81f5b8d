/*
 * Page-action event with the same fields and defaults as DidTapBannerDialogAction: Gson serializes
 * value as "val", tid defaults to DIALOG_BUTTON_CLICK, and actionArea and messageId are optional.
 * buildDidTapBannerDialogActionNew fills it.
 */
package com.raldeno.tracking.omnitracking.events.banner

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

public class DidTapBannerDialogActionNew(
    @SerializedName("val") public val value: String?,
    public override var uniqueViewId: String,
    public override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DIALOG_BUTTON_CLICK,
    public var actionArea: String? = null,
    public var messageId: String? = null
) : PageAction()
