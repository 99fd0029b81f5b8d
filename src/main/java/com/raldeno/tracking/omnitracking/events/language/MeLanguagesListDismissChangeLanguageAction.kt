/*
 * Defines the page-action event for a cancelled language change, tagged by default with the
 * DID_CANCEL_CHANGE_LANGUAGE tracker id.
 */
package com.raldeno.tracking.omnitracking.events.language

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

/**
 * Unlike the confirm event, actionArea and interactionType are required here; only the selected
 * language, which Gson writes under the key "val", may be null.
 */
class MeLanguagesListDismissChangeLanguageAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_CANCEL_CHANGE_LANGUAGE,
    val actionArea: String,
    val interactionType: String,
    @SerializedName("val")
    val selectedLanguage: String? = null,
) : PageAction()
