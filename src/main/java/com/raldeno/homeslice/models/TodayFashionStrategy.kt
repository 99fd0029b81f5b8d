/*
 * Describes one recommendation strategy for a gender; analyticsKey is fixed at construction from
 * gender, strategyName and abTestKey.
 */
package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType

data class TodayFashionStrategy internal constructor(
	val strategyName: String? = null,
	val deepLink: String? = null,
	val abTestKey: String? = null,
	val isOperation: Boolean = false,
	val gender: GenderType,
	val image: String? = null,
	val productIds: Set<String>? = null,
) {

	companion object {

		/**
		 * Joins the three parts with underscores, with nulls becoming empty, so a null
		 * strategyName produces two adjacent underscores.
		 */
		fun buildKey(
			gender: GenderType,
			strategyName: String?,
			abTestKey: String?,
		) = "${gender}_${strategyName.orEmpty()}_${abTestKey.orEmpty()}"
	}

	val analyticsKey: String =
		buildKey(
			gender = gender,
			strategyName = strategyName,
			abTestKey = abTestKey
		)
}
