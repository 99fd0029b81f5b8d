/*
 * Wish-list page action data class that passes tid, uniqueViewId and `val` up to PageAction.
 */
package com.raldeno.homeslice.analytics

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class WishListPageAction(
	override val tid: Int,
	override val uniqueViewId: String,
	override var `val`: String? = null,
	val moduleType: String?
) : com.raldeno.omnitracking.model.PageAction(
    tid,
	uniqueViewId,
	`val`
)
