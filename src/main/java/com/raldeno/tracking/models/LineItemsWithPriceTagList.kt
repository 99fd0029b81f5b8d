/*
 * Per-product price tags, with returnability and credit reward allowed to be null.
 */
package com.raldeno.tracking.models

data class LineItemsWithPriceTagList(
    val productId: Int,
    val priceTagList: List<String>,
    val isReturnable: Boolean?,
    val creditRewardValue: Int?
)
