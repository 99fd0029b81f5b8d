/*
 * Bundles a page of product summaries, a required total count and designer names.
 */
package com.raldeno.elevatedplps.ui.models

import com.raldeno.domainmodels.common.Page

data class PLPSearch(
    val products: Page<PLPProductSummary> = Page(),
    val totalItem: Int,
    val designersNames: Collection<String> = emptyList()
)
