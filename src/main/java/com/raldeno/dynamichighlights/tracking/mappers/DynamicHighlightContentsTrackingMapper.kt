/*
 * Builds a ContentTrackingModel for a DynamicHighlight. The model holds one ContentModuleModel
 * filled from the highlight's tracking metadata, with its items mapped to children by
 * mapModuleChildrenContent and load timing derived from a start time the caller supplies.
 */
package com.raldeno.dynamichighlights.tracking.mappers

import com.raldeno.domainmodels.dynamicHightlights.DynamicHighlight
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.omnitracking.manager.content.models.ContentModuleModel
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingModel

/**
 * Any missing metadata field becomes an empty string rather than null. moduleLoadTime is measured
 * when this runs, so a moduleStartLoadTime of 1000 with a current time of 1250 gives 250.
 */
internal fun DynamicHighlight.mapTrackingModel(
    moduleState: OTExtendedContract.ModuleState,
    moduleStartLoadTime: Long
): ContentTrackingModel = ContentTrackingModel(
    modulesModel = mutableListOf(
        ContentModuleModel(
            moduleIdentification = ContentTrackingId(
                this.metadata?.tracking?.id ?: ""
            ),
            moduleVersion = this.metadata?.tracking?.properties?.version ?: "",
            modulePublicationDate = this.metadata?.tracking?.properties?.publicationDate ?: "",
            moduleState = moduleState,
            contentType = OTExtendedContract.ContentType.Dynamic,
            contentModels = this.mapModuleChildrenContent(),
            startLoadTime = moduleStartLoadTime,
            moduleLoadTime = System.currentTimeMillis() - moduleStartLoadTime
        )
    )
)
