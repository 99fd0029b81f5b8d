/*
 * Page-action event for a tap on a banner dialog button. Gson writes value under the "val" key,
 * tid defaults to DIALOG_BUTTON_CLICK, and actionArea and messageId are optional, mutable fields.
 */
package com.raldeno.tracking.omnitracking.events.banner

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

public class DidTapBannerDialogAction(
    @SerializedName("val") public val value: String?,
    public override var uniqueViewId: String,
    public override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DIALOG_BUTTON_CLICK,
    public var actionArea: String? = null,
    public var messageId: String? = null
) : PageAction()
