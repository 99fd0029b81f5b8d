/*
 * Defines a page action event for loaded content modules, holding view and module ids, optional
 * string metadata and a tracker id defaulting to CONTENT_MODULES_LOAD.
 */
package com.raldeno.tracking.omnitracking.events.content

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * The fields largely match ContentModuleHalfSeenAction, plus itemCoordinates, but their order
 * differs, so callers that pass arguments by position must follow this order. Named arguments
 * avoid mixing up the nullable Strings.
 */
class ContentModulesLoadedAction(
    override var uniqueViewId: String,
    val moduleId: String,
    val moduleVersion: String? = null,
    val modulePublicationDate: String? = null,
    val moduleType: String? = null,
    val moduleState: String? = null,
    val itemCoordinates: String? = null,
    val contentType: String? = null,
    val recsType: String? = null,
    val recsStrategy: String? = null,
    val recommendationsId: String? = null,
    val moduleContentID: String? = null,
    val moduleContentVersion: String? = null,
    val moduleContentPublicationDate: String? = null,
    val targetType: String? = null,
    val targetId: String? = null,
    val moduleContentDepartment: String? = null,
    val moduleBenefit: String? = null,
    val moduleLoadTime: String? = null,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.CONTENT_MODULES_LOAD
) : PageAction()
