/*
 * Directions holds the bare ASC and DESC names, while some Keys carry the direction inside their
 * value, as in brand:asc.
 */
package com.raldeno.sdk.models.search

/**
 * Sort keys and directions of the search API; Keys.toString gives the API value, e.g. "price:desc".
 */
class SortConstants {

    enum class Directions {
        ASC,
        DESC
    }

    enum class Keys(val value: String) {
        PRICE("price"),
        PRICE_DESC("price:desc"),
        PRICE_ASC("price:asc"),
        RANKING("ranking"),
        PRODUCT_ID("productId"),
        DEPARTMENT_LUX("departmentLux"),
        DEPARTMENT_LAB("departmentLab"),
        NEW_ITEMS("newItems"),
        STOCK_DESC("stock:desc"),
        UPLOADED_DATE("uploadedDate"),
        PROMOTION_PERCENTAGE("promotionPercentage"),
        BRAND_DESC("brand:desc"),
        BRAND_ASC("brand:asc"),
        REQUEST_PRODUCTS_IDS("requestProductsIds");

        /**
         * Returns the API string, not the constant name, so string templates send the value the
         * API expects.
         */
        override fun toString(): String = value
    }
}
