/*
 * Holds one facet value with its id, label, count and links to parent or dependent values. Only
 * description and isPercolator can be reassigned after construction.
 */
package com.raldeno.domainmodels.search.facet.facetValue

import com.raldeno.domainmodels.search.facet.facetValue.facetValueDependency.FacetValueDependency

data class FacetValue(
    val value: Int = -1,
    var description: String = "",
    val parentId: Int = 0,
    val valueUpperBound: Int = 0,
    val dependsOn: Int = 0,
    val groupsOn: Int = 0,
    val dependencies: List<FacetValueDependency> = emptyList(),
    val count: Int = 0,
    var isPercolator: Boolean = false,
)
