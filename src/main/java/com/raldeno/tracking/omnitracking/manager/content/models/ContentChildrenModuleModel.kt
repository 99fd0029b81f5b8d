/*
 * Holds tracking data for one child entry of a content module. Each field has a default, either an
 * empty string or a null target type, so callers can set only the fields they need.
 */
package com.raldeno.tracking.omnitracking.manager.content.models

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

data class ContentChildrenModuleModel(
    val moduleContentID: String = "",
    val moduleContentVersion: String = "",
    val moduleContentPublicationDate: String = "",
    val targetType: OTExtendedContract.TargetType? = null,
    val targetId: String = "",
    val moduleContentDepartment: String = ""
)
