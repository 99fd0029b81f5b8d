/*
 * Turns search category data into the category filter module. toFilterNode copies a CategoryTree
 * node and all its children into FilterNodeTree builders, depth first. findPrimaryNode walks down
 * chains of single children to the first node that branches. categoryModule maps each top-level
 * node to one foldable sub-module of options, and hides the module when there is only one choice
 * in total.
 */
package com.raldeno.listingslice.filter.viewmodels

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.R
import com.raldeno.listingslice.filter.models.FilterNodeTree
import com.raldeno.listingslice.filter.models.FilterOption
import com.raldeno.listingslice.filter.models.MultiFoldableModuleUiState
import com.raldeno.listingslice.filter.models.SubModule
import com.raldeno.pandakit.category.CategoryTree

val List<FilterNodeTree>.categoryModule: MultiFoldableModuleUiState?
    get() {
        // 計算所有第一層的uiState總數量
        val leaves = map { it.children.size.takeUnless { it == 0 } ?: 1 }.sum()

        // A total of one, or zero for an empty list, leaves nothing to pick between, so null hides
        // the module.
        return if (leaves > 1) {
            MultiFoldableModuleUiState(
                subModules = map { filterNode ->
                    if (filterNode.children.size == 0) {
                        SubModule(
                            title = filterNode.name,
                            options = setOf(
                                FilterOption(
                                    name = filterNode.name,
                                    value = filterNode.value
                                )
                            )
                        )
                    } else {
                        SubModule(
                            title = filterNode.name,
                            options = buildSet {
                                // The select-all option reuses the parent's value and comes first
                                // because buildSet keeps insertion order; with exactly one child
                                // it is left out.
                                if (filterNode.children.size > 1) {
                                    add(
                                        FilterOption(
                                            name = R.string.listing_all.localizedString() + filterNode.name,
                                            value = filterNode.value,
                                            type = FilterOption.Type.SELECT_ALL
                                        )
                                    )
                                }
                                addAll(filterNode.children.map { child ->
                                    FilterOption(name = child.name, value = child.value)
                                })
                            }
                        )
                    }
                }
                    .toSet()
            )
        } else {
            null
        }
    }

/**
 * Determine the last level node if only one sub-node
 */
fun FilterNodeTree?.findPrimaryNode(children: List<FilterNodeTree>): FilterNodeTree? =
    if (children.size > 1) {
        // With two or more children this node is the branching point, and it is returned even if
        // the receiver is null.
        this
    } else {
        // With one child, recurse into it; with no children the result is null. For example,
        // A→B→{C,D} returns B.
        children.firstOrNull()?.let { it.findPrimaryNode(it.children) }
    }

/**
 * Tree structure
 *   Children:[]
 *     value:1
 *      ┗Children:[]
 *       - id:208 value:5
 *       - id:207 value:4
 *       - id:138 value:3
 *
 */
fun CategoryTree.Node<SearchResult.Facet.Value>.toFilterNode(): FilterNodeTree.Builder =
    FilterNodeTree.Builder(data, level).apply {
        // A null children list gives a builder with no children.
        children.addAll(this@toFilterNode.children?.map { it.toFilterNode() } ?: emptySet())
    }
