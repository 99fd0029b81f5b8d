/*
 * Two small helpers for the filter. One gets the ids a category node stands for, and the other
 * gets the values a search filter has selected for one facet type.
 */
@file:JvmName("FilterViewModelKt")

package com.raldeno.listingslice.filter.viewmodels

import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.filter.extensions.get
import com.raldeno.pandakit.category.CategoryTree

internal val CategoryTree.Node<SearchResult.Facet.Value>.ids: Set<String>
    get() {
        // Only direct children count, and the node's own id is dropped. A node with children A and
        // B gives {A, B}, while a leaf gives just its own id.
        return if (children.isNullOrEmpty()) setOf(id)
        else children.orEmpty().map { it.id }.toSet()
    }

fun SearchFilter.value(facetType: SearchResult.Facet.Type): Set<String> {
    // A facet with no selection yields an empty set rather than null.
    return toBuilder().get(facetType).orEmpty()
}
