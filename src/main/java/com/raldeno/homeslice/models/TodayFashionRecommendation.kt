package com.raldeno.homeslice.models

/**
 * The data class for returning the recommendation data
 * @param[image]: the image
 * @param[productIds]: the recommended product ids
 * @param[isFetching]: The flag to show is re-fetching is on going
 */
data class TodayFashionRecommendation(
	var image: String? = null,
	var productIds: Set<String>? = null,
	var isFetching: Boolean = false,
)
