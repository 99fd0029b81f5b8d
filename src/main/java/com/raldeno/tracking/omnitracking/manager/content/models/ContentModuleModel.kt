/*
 * Holds one content module's identity, metadata, load state, recommendation details and children,
 * with mutable fields for its state, recommendations id, children, load time and seen flag.
 */
package com.raldeno.tracking.omnitracking.manager.content.models

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

/**
 * The default identification equals ContentTrackingId(), since data-class equality compares the
 * empty id and -1 index field by field.
 */
data class ContentModuleModel(
    val moduleIdentification: ContentTrackingId = ContentTrackingId("", -1),
    val moduleVersion: String? = null,
    val modulePublicationDate: String? = null,
    val moduleType: String? = null,
    var moduleState: OTExtendedContract.ModuleState = OTExtendedContract.ModuleState.Placeholder,
    val contentType: OTExtendedContract.ContentType? = null,
    val recsType: OTExtendedContract.RecommendationsType? = null,
    val recsStrategy: String = "",
    var recommendationsId: String = "",
    var contentModels: List<ContentChildrenModuleModel> = emptyList(),
    val moduleBenefit: String = "",
    val startLoadTime: Long = System.currentTimeMillis(),
    var moduleLoadTime: Long = 0,
    var seen: Boolean = false
)
