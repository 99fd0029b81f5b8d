/*
 * Pairs a recommendations id with its product ids, empty by default.
 */
package com.raldeno.farfetchshop.features.product

data class RecommendationsInformation(val recommendationsId: String, val productIds: List<Int> = emptyList())
