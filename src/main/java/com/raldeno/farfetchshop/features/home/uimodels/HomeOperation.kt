package com.raldeno.farfetchshop.features.home.uimodels

/**
 * Pairs [data] with one of the operation codes defined in the companion.
 */
class HomeOperation<T>(
	val data: T,
	val operation: Int
) {
	/**
	 * The constructor accepts any Int; nothing limits operation to these codes.
	 */
	companion object {
		const val UPDATE: Int = 0
		const val DELETE_MISSING_CONTENT: Int = 1
		const val DELETE_ERROR: Int = 2
	}
}
