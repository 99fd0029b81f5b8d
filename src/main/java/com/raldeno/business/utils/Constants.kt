/*
 * Shared constants: a sentinel value, search and variation keys, label IDs with tag names, and
 * check-digit prefixes.
 */
package com.raldeno.business.utils

object Constants {
	const val INVALID: Int = -1

	const val SEARCH_TOP_CATEGORY = "TopSearchCategory"

	const val VARIATION_VALUE_TYPE_COLOR = "COLOR"
	const val VARIATION_VALUE_TYPE_SIZE = "Volume"

	const val Prop65LabelID = 6418
	const val Prop65TagName = "ctag-ff-prop65"
	const val FinalSaleLabelID = 6218
	const val FinalSaleTagName = "ctag-ff-finalsale"

	/**
	 * PaybackValidator prepends this before weighting, so its length shifts which digits count as
	 * odd.
	 */
	const val luhnBarCodePrefix = "240"

	const val luhnDigitCardPrefix = "308342"
}
