package com.raldeno.domainmodels.search

/**
 * Search filter keys and price type values, as the search API names them.
 */
object FilterConstants {

    /** toString gives the query key, e.g. "priceType". */
    enum class Keys(val tag: String) {
        QUERY("q"),
        BRANDS("brands"),
        LABELS("labels"),
        STYLES("styles"),
        GENDER("gender"),
        GENDERS("genders"),
        PRICE_TYPE("priceType"),
        PRICE_TYPES("priceTypes"),
        SORT("sort"),
        SEASONS("seasons"),
        SALES_SEASON("salesSeason"),
        FACETS("facets"),
        FIELDS("fields"),
        MATERIALS("materials"),
        DEPARTMENTS("departments"),
        CATEGORIES("categories"),
        SETS("set"),
        ATTRIBUTES("attributes"),
        BOUTIQUES("boutiques"),
        SIZES("sizes"),
        PRICE("price"),
        COLORS("colors"),
        COLLECTION("collection"),
        ID("id"),
        IMAGES_SIZES("imagesSizes"),
        EXCLUSIVE("exclusive"),
        PROMOTIONS("promotions");

        override fun toString(): String = tag
    }

    /** value() and toString give the numeric code the API expects, e.g. SALE is 1. */
    enum class PriceType(private val value: Int) {
        FULL_PRICE(0),
        SALE(1),
        PRIVATE_SALE(2),
        VIP_PRIVATE_SALE(3);

        fun value(): Int = value

        override fun toString(): String = value.toString()
    }
}
