/*
 * Holds one recommendations page-action event as a PageAction whose tracker id defaults to
 * DID_SHOW_RECOMMENDATIONS. Only uniqueViewId is required; every other field is nullable and
 * starts as null.
 */
package com.raldeno.tracking.omnitracking.events.recommendations

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.google.gson.annotations.SerializedName

/**
 * As a data class it gets value-based equals, hashCode, copy and toString. Gson writes value under
 * the JSON key "val" rather than its property name.
 */
data class DidShowRecommendationsAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SHOW_RECOMMENDATIONS,
    val recommendationsId: String? = null,
    val recommendationsModuleName: String? = null,
    val recommendationsProductList: String? = null,
    @SerializedName("val")
    val value: String? = null,
    val moduleId: String? = null,
    val moduleType: String? = null,
    val moduleState: String? = null,
    val itemCoordinates: String? = null,
    val contentType: String? = null,
    val recsType: String? = null,
    val recsStrategy: String? = null,
    val targetType: String? = null,
    val targetId: String? = null,
    val moduleContentDepartment: String? = null,
) : PageAction()
