package com.raldeno.tracking.omnitracking.events.recommendations

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker.DID_SHOW_HALF_OF_RECOMMENDATIONS

/**
 * Move Recommendations into Viewport Action (Page Action)
 *
 * Triggered when some Recommendations are visible by the Users and are sync with Recommendations' viewable items visibility.
 * */

data class DidShowHalfOfRecommendationsAction(
    override var uniqueViewId: String,
    override val tid: OTActionInterface = DID_SHOW_HALF_OF_RECOMMENDATIONS,
    val recommendationsId: String? = null,
    val recommendationsModuleName: String? = null,
    val recommendationsProductList: String? = null,
    val moduleId: String? = null,
    val moduleType: String? = null,
    val moduleState: String? = null,
    val itemCoordinates: String? = null,
    val contentType: String? = null,
    val recsType: String? = null,
    val recsStrategy: String? = null,
    val targetType: String? = null,
    val targetId: String? = null,
    val moduleContentDepartment: String? = null
) : PageAction()
