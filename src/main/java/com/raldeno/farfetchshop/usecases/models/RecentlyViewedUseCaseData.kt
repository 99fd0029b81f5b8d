/*
 * Carries a starting page index, a default page size and an optional strategy name.
 */
package com.raldeno.farfetchshop.usecases.models

data class RecentlyViewedUseCaseData(
    val initialPageIndex: Int,
    val defaultPageSize: Int,
    val strategyName: String? = null
)
