/*
 * Defines the page-action tracking event for a confirmed language change on the languages list,
 * tagged by default with the DID_CONFIRM_CHANGE_LANGUAGE tracker.
 */
package com.raldeno.tracking.omnitracking.events.language

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

/**
 * Gson writes the selected language under the JSON key "val"; both it and actionArea are optional
 * and default to null.
 */
class MeLanguagesListChangeLanguageAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_CONFIRM_CHANGE_LANGUAGE,
    @SerializedName("val")
    val selectedLanguage: String? = null,
    val actionArea: String? = null
) : PageAction()
