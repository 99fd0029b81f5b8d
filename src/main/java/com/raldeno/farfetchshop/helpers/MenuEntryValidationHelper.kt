package com.raldeno.farfetchshop.helpers

import android.net.Uri
import com.raldeno.domainmodels.menu.CategoryMegaNav
import com.raldeno.domainmodels.menu.SpotlightMegaNav
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler
import com.raldeno.farfetchshop.features.home.HomeModuleValidationHelper

object MenuEntryValidationHelper {

    /**
     * Top-level entries that prune to null are dropped. Surviving entries are the same instances,
     * with their children replaced.
     */
    fun validateMenuEntry(entries: List<CategoryMegaNav>): List<CategoryMegaNav> {
        return entries.mapNotNull {
            pruneCategory(it)
        }
    }

    /**
     * Prunes empty elements from the children list of a CategoryMegaNav elements.
     * Empty elements are the ones:
     *
     *  - Whose URL is not parseable or invalid.
     *  - Has no children items or, when the element is the deepest root, and the URL is empty.
     *
     * Duplicated nodes children are removed before pruning.
     *
     * @param nav [CategoryMegaNav] The category to prune
     *
     * @return [CategoryMegaNav] the received category after applying the prune operation
     */
    private fun pruneCategory(
        nav: CategoryMegaNav,
    ): CategoryMegaNav? {
        // Deduplication runs before recursion, so the first child with a given label is kept
        // whatever its own pruning result. Children are reassigned in place on the node.
        nav.children = nav.children?.distinctBy { if (it is CategoryMegaNav) it.label else it }?.mapNotNull {
            when (it) {
                is CategoryMegaNav -> pruneCategory(it)
                is SpotlightMegaNav -> it
                else -> null
            }
        }
        // An empty contentPath counts as invalid without being parsed.
        val hasValidURL = nav.contentPath.isNotEmpty().let {
            if (it) {
                Uri.parse(nav.contentPath).let { uri ->
                    DeepLinkHandler.getInstance()
                        .isValidLink(uri, HomeModuleValidationHelper.isInternal(uri))
                }
            } else {
                false
            }
        }
        // A node survives if at least one child survived pruning or its own link is valid. A node
        // whose children all pruned away needs a valid URL.
        return if (nav.children.isNullOrEmpty().not() || hasValidURL) {
            nav
        } else {
            null
        }
    }
}
