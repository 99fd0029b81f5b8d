/*
 * Pairs each of the two item-list types with a fixed lowercase string value.
 */
package com.raldeno.tracking.models

enum class ProductPromoLabelItemListType(
    val value: String
) {
    RECOMMENDATIONS(value = "recommendations"),
    SHOP_THE_LOOK(value = "shopthelook")
}
