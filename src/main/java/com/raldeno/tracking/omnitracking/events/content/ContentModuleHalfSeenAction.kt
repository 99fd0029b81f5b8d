/*
 * Defines a page action event for a content module, with required view and module ids, optional
 * string metadata defaulting to null, and a tracker id defaulting to CONTENT_MODULE_SEE.
 */
package com.raldeno.tracking.omnitracking.events.content

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Only uniqueViewId and moduleId must be passed; every other field is a nullable String, so load
 * time and dates are held as text. uniqueViewId is a var, so it can be reassigned after
 * construction.
 */
class ContentModuleHalfSeenAction(
    override var uniqueViewId: String,
    val moduleId: String,
    val moduleVersion: String? = null,
    val modulePublicationDate: String? = null,
    val moduleState: String? = null,
    val moduleContentID: String? = null,
    val moduleContentVersion: String? = null,
    val moduleContentPublicationDate: String? = null,
    val recommendationsId: String? = null,
    val moduleType: String? = null,
    val contentType: String? = null,
    val recsType: String? = null,
    val recsStrategy: String? = null,
    val targetType: String? = null,
    val targetId: String? = null,
    val moduleContentDepartment: String? = null,
    val moduleBenefit: String? = null,
    val moduleLoadTime: String? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.CONTENT_MODULE_SEE
) : PageAction()
