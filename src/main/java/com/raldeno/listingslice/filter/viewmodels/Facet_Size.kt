/*
 * Builds the size filter module as foldable sub-modules, one for each matching SIZES_BY_CATEGORY
 * facet, and shows nothing if sizes were already chosen initially. It first pairs each given
 * category node with the facet whose id equals that node's value. Only if none match does it fall
 * back to every such facet, naming each one through a categoryTree lookup. Option values join the
 * facet id and the size value with a colon, which keeps equal size codes apart across categories.
 */
package com.raldeno.listingslice.filter.viewmodels

import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.filter.models.FilterNodeTree
import com.raldeno.listingslice.filter.models.FilterOption
import com.raldeno.listingslice.filter.models.MultiFoldableModuleUiState
import com.raldeno.listingslice.filter.models.SubModule
import com.raldeno.pandakit.category.CategoryTree

fun List<SearchResult.Facet>.sizeByCategoryModule(
    searchFilterInitial: SearchFilter,
    categories: List<FilterNodeTree>,
    categoryTree: CategoryTree<SearchResult.Facet.Value>
): MultiFoldableModuleUiState? {
    // Return if already select size, don't display the filter
    searchFilterInitial.toBuilder().sizes?.takeIf { it.isNotEmpty() }?.run {
        // A non-empty sizes list exits the whole function; a null or empty list carries on.
        return null
    }

    // Show the filter
    val sizeByCategoryFacets =
        filter { it.type == SearchResult.Facet.Type.SIZES_BY_CATEGORY }
    // Case 1 - Size facet has the same nodeKey as selected categories
    // ex. Selected: ShopTheSeason - Root - EmbroideryDress
    //   - Size - EmbroideryDress
    var modules = categories.map { treeNode ->
        val matchedFacet = sizeByCategoryFacets.find { facet ->
            facet.id == treeNode.value
        }
        // A matched facet with null or empty values gives no sub-module; for example, facet id "X"
        // with values S and M yields "X:S" and "X:M".
        matchedFacet?.values?.takeIf { it.isNotEmpty() }?.let { values ->
            SubModule(
                treeNode.value,
                treeNode.name,
                values.map { value ->
                    FilterOption(
                        name = value.description.orEmpty(),
                        value = "${matchedFacet.id}:${value.value}"
                    )
                }.toSet()
            )
        }
    }.filterNotNull()

    // Case 2 - Size facet has a different nodeKey from that of the selected categories
    // ex. Selected: ShopTheSeason - Root - EmbroideryDress
    //   - Size - SIZE_DRESSES
    //   - Size - SIZE_AND_FIT
    if(modules.isEmpty()) {
        // In the fallback, a null facet id becomes an empty key before the lookup.
        modules = sizeByCategoryFacets.map { facet ->
            val nodeKey = facet.id.orEmpty()
            val name = categoryTree.findNode(nodeKey)?.data?.description
            val values = facet.values?.takeIf { it.isNotEmpty() }
            // A facet is skipped when its id is not found in the tree, when the found node has no
            // description, or when it has no values.
            if (name != null && values != null) {
                SubModule(
                    nodeKey,
                    name,
                    values.map { value ->
                        FilterOption(
                            name = value.description.orEmpty(),
                            value = "${facet.id}:${value.value}"
                        )
                    }.toSet()
                )
            } else {
                null
            }
        }.filterNotNull()
    }
    // If neither pass produced a sub-module, the result is null.
    return modules.takeIf { it.isNotEmpty() }?.let {
        MultiFoldableModuleUiState(
            subModules = modules.toSet(),
        )
    }
}
