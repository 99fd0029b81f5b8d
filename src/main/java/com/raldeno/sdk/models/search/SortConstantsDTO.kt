package com.raldeno.sdk.models.search

/**
 * A utility class that provides common sort keys and directions.
 */
class SortConstantsDTO {

    /**
     * Value to sort results in ascending or descending order respectively.
     */
    enum class Directions(value: String) {

        /**
         * Sorts results in ascending order
         */
        ASC("asc"),

        /**
         * Sorts results in descending order
         */
        DESC("desc");

        /**
         * The constructor argument is not stored, so this yields "ASC" or "DESC", never "asc" or
         * "desc".
         */
        override fun toString(): String {
            return name
        }
    }

    /**
     * Keys to sort search results.
     */
    enum class Keys(val value: String) {

        /**
         * Price
         */
        PRICE("price"),


        /**
         * Price descending order (from expensive to cheaper)
         */
        PRICE_DESC("price:desc"),


        /**
         * Price ascending order (from cheaper to more expensive)
         */
        PRICE_ASC("price:asc"),

        /**
         * Sorts by the ranking value
         */
        RANKING("ranking"),

        /**
         * Sorts by the product Id
         */
        PRODUCT_ID("productId"),

        /**
         * Sorts by the product's Department Lux value
         */
        DEPARTMENT_LUX("departmentLux"),

        /**
         * Sorts by the product's Department Lab value
         */
        DEPARTMENT_LAB("departmentLab"),

        /**
         * Sorts by new items
         */
        NEW_ITEMS("newItems"),

        /**
         * Sorts by stock in descending order
         */
        STOCK_DESC("stock:desc"),

        /**
         * Sorts by the upload date
         */
        UPLOADED_DATE("uploadedDate"),

        /**
         * Sorts by the promotion percentage
         */
        PROMOTION_PERCENTAGE("promotionPercentage"),

        /**
         * Sorts by the brand name in descending order (from Z to A)
         */
        BRAND_DESC("brand:desc"),

        /**
         * Sorts by the brand name in ascending order (from A to Z)
         */
        BRAND_ASC("brand:asc"),

        /**
         * Sorts by the requested products' Ids
         */
        REQUEST_PRODUCTS_IDS("requestProductsIds");

        /**
         * This returns the wire key, so PRICE_DESC prints as "price:desc". The PRICE_ASC,
         * PRICE_DESC, BRAND_ASC, BRAND_DESC and STOCK_DESC keys already carry a direction after
         * the colon.
         */
        override fun toString(): String {
            return value
        }
    }

}
