/*
 * One page of listing results, plus checks for brand count, first page and exclusivity.
 */
package com.raldeno.elevatedplps.ui.models

data class PLPListingPage(
    val page: Int,
    val search: PLPSearch,
    val totalItems: Int,
    val products: List<PLPProductSummary>,
    val totalPages: Int = 0
) {
    fun numberOfBrands() = search.designersNames.size
    fun isInitialPage() = page == 1
    /**
     * Only the first product decides, so an empty product list gives false.
     */
    fun isExclusive() = products.firstOrNull()?.isExclusive == true
    companion object
}
