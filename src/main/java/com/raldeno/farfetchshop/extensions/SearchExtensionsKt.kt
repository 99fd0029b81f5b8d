/*
 * Checks that all products carry an exclusive brand; an empty product list counts as exclusive.
 */
package com.raldeno.farfetchshop.extensions

import com.raldeno.domainmodels.search.ProductSearchResult

fun ProductSearchResult.isExclusive(): Boolean {
    return products.entries.all { it.brand?.isExclusive == true }
}
