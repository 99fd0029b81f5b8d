package com.raldeno.farfetchshop.features.explore.designers

import com.raldeno.sdk.models.search.FacetValue

/**
 * A designer facet value that passes the FacetValue fields unchanged to its parent and adds an
 * isExclusive flag.
 */
open class DesignerModel(value: Int,
                         description: String,
                         parentId: Int,
                         valueUpperBound: Int,
                         dependsOn: Int,
                         groupsOn: Int,
                         val isExclusive: Boolean)
    : FacetValue(value, description, parentId, valueUpperBound, dependsOn, groupsOn)
