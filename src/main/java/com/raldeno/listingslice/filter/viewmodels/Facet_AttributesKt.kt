/*
 * Builds the attributes filter module from search facets, but only when shouldShowAttributes
 * allows it. Each ATTRIBUTES facet with two or more values becomes a titled SubModule of options,
 * and the result is null when no submodule remains.
 */
package com.raldeno.listingslice.filter.viewmodels

import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.filter.models.FilterOption
import com.raldeno.listingslice.filter.models.MultiFoldableModuleUiState
import com.raldeno.listingslice.filter.models.SubModule
import com.raldeno.pandakit.category.CategoryTree

/**
 * The computed category depth must fall from 1 to 2 for attributes to show.
 */
private const val MAX_PRESENTABLE_DEPTH_FOR_ATTRIBUTE = 3

fun List<SearchResult.Facet>.attributesModule(
    searchFilterInitial: SearchFilter,
    categoryTree: CategoryTree<SearchResult.Facet.Value>
): MultiFoldableModuleUiState? {
    val shouldShowAttributes = shouldShowAttributes(searchFilterInitial, categoryTree)
    if (!shouldShowAttributes) return null

    return filter { it.type == SearchResult.Facet.Type.ATTRIBUTES }
        .mapNotNull { facet ->
            if (facet.values == null || facet.values?.count() ?: 0 <= 1) return@mapNotNull null
            SubModule(
                options = (facet.values?.mapNotNull { value ->
                    val facetId = facet.id ?: return@mapNotNull null
                    // The option value joins the facet id as an integer with the value, so id "12"
                    // and value "red" give "12:red"; the facet id must parse as an Int, and values
                    // without a description are skipped.
                    FilterOption(
                        value = "${facetId.toInt()}:${value.value}",
                        name = value.description ?: return@mapNotNull null
                    )
                } ?: listOf()).toSet(),
                title = facet.name ?: ""
            )
        }
        .toSet().takeIf { it.isNotEmpty() }
        ?.let {
            // Sets deduplicate equal options and submodules; null is returned when the set is
            // empty.
            MultiFoldableModuleUiState(subModules = it)
        }
}

/**
 * True only when the filter has categories, the deepest computed depth is 1 or 2, and no attribute
 * is selected yet.
 */
private fun shouldShowAttributes(
    searchFilterInitial: SearchFilter,
    categoryTree: CategoryTree<SearchResult.Facet.Value>
): Boolean {
    // Returns false when the rebuilt filter is null.
    val builder = searchFilterInitial.newBuilder().build()?.newBuilder() ?: return false
    val categoryIds = builder.categories
    if (categoryIds.isNullOrEmpty()) return false

    val isMaxPresentableDepth =
        categoryIds.maxOf {
            // Depth is depthOf(node) minus the node's level plus 1, e.g. depthOf 3 at level 2
            // gives 2; a missing node counts as level 0.
            val categoryNode = categoryTree.findNode(it)

            val categoryDepth =
                categoryTree.depthOf(categoryNode) - (categoryNode?.level ?: 0) + 1

            categoryDepth
        } in (1 until MAX_PRESENTABLE_DEPTH_FOR_ATTRIBUTE)
    // maxOf takes the largest depth, so one category at depth 3 or more hides attributes for all.
    if (!isMaxPresentableDepth) return false

    // Once any attribute is already applied, the module is not shown.
    return builder.attributes.isNullOrEmpty()
}
