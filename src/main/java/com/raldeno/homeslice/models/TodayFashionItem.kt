/*
 * Holds one Today Fashion entry and turns its raw fields into UI colors and a navigation action.
 * open() either hands the strategy's deep link onward or opens a product listing of the strategy's
 * product ids for its gender.
 */
package com.raldeno.homeslice.models

import androidx.compose.ui.graphics.Color
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.homeslice.R
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.search.source.ProductListDataSource

data class TodayFashionItem(
	val strategy: TodayFashionStrategy,
	val context: String?,
	val title: String?,
	private val color: String?,
) {

	/**
	 * Returns null when color is null or cannot be parsed. A missing '#' is added, so "FF8800"
	 * becomes "#FF8800", and the result pairs that color at 24% alpha with fill6 at zero alpha.
	 */
	fun buildColors(): List<Color>? = color?.let {
		try {
			val parseColor = it.takeIf { value -> value.startsWith("#") }
				?: "#$it"
			listOf(
				Color(android.graphics.Color.parseColor(parseColor)).copy(alpha = 0.24f),
				fill6.copy(alpha = 0f),
			)
		} catch (e: Exception) {
			Logger.error("Fail to parse the color of TodayFashionItem", e)
			null
		}
	}

	fun open() {
		if (strategy.isOperation) {
			// For operation deep link, forward deep link to open feature
			strategy.deepLink?.let { parseDeepLink(it) }
		} else {
			Navigator.navigator.navigate(
				getPageName(R.string.page_listing),
				ProductListingParameter(
					ProductListDataSource.ofProductIds(
						strategy.gender,
						strategy.productIds
					)
				),
				title
			)
		}
	}
}
