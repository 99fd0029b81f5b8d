/*
 * Turns section rows of FacetValue into section rows of DesignerModel. It keeps each row's section
 * letter, section and isSection flag, and marks a designer exclusive when its value is in
 * exclusiveIds.
 */
@file:JvmName("DesignerModelKt")

package com.raldeno.farfetchshop.features.explore.designers

import com.raldeno.farfetchshop.models.SectionRecyclerModel
import com.raldeno.sdk.models.search.FacetValue

fun List<SectionRecyclerModel<FacetValue>>.mapToUIModel(exclusiveIds: List<Int>) =
        map {
            SectionRecyclerModel(
                    it.content?.let { content ->
                        DesignerModel(
                                value = content.value,
                                description = content.description,
                                parentId = content.parentId,
                                valueUpperBound = content.valueUpperBound,
                                dependsOn = content.dependsOn,
                                groupsOn = content.groupsOn,
                                isExclusive =  exclusiveIds.contains(content.value)
                        )
                    },
                    it.sectionFirstLetter,
                    it.section,
                    it.isSection
            )
        }
