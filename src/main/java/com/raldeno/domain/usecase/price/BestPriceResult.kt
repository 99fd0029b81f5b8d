/*
 * Pairs a best-price message text with the formatted price it shows.
 */
package com.raldeno.domain.usecase.price

data class BestPriceResult(
	val content: String,
	val value: String
)
