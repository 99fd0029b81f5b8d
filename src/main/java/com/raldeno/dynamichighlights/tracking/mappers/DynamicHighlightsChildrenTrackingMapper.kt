/*
 * Turns each item of a DynamicHighlight into a ContentChildrenModuleModel, keeping item order, for
 * the module's tracking model.
 */
package com.raldeno.dynamichighlights.tracking.mappers

import com.raldeno.domainmodels.dynamicHightlights.DynamicHighlight
import com.raldeno.tracking.omnitracking.manager.content.models.ContentChildrenModuleModel

/**
 * map is used only to add to mappedList, whose contents are then copied into list. An empty items
 * list yields an empty result.
 */
internal fun DynamicHighlight.mapModuleChildrenContent(): List<ContentChildrenModuleModel> {
    val list = mutableListOf<ContentChildrenModuleModel>()
    val mappedList = mutableListOf<ContentChildrenModuleModel>()
    items.map {
        val metaData = it.metadata
        val reference = it.reference
        val targetType = reference?.type?.getTargetType()
        // targetId is kept only when the reference type maps to a known target type and is empty
        // otherwise. departments is lowercased, so Shoes becomes shoes.
        mappedList.add(
            ContentChildrenModuleModel(
                moduleContentID = metaData?.tracking?.id ?: "",
                moduleContentVersion = metaData?.tracking?.properties?.version ?: "",
                moduleContentPublicationDate = metaData?.tracking?.properties?.publicationDate ?: "",
                targetType = targetType,
                targetId = if (targetType == null) "" else reference?.id ?: "",
                moduleContentDepartment = metaData?.tracking?.properties?.departments?.lowercase() ?: ""
            )
        )
    }
    list.addAll(mappedList)
    return list
}
