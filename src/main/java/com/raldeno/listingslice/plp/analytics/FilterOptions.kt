/*
 * Pairs each filter kind with the key its values use in a filter map and the short type name used
 * in lists of filter types.
 */
package com.raldeno.listingslice.plp.analytics

enum class FilterOptions(val key: String, val type: String) {
    ATTRIBUTE("attributeList", "attribute"),
    CATEGORY("categoryList", "category"),
    COLOUR("colourList", "colour"),
    DELIVERY("deliveryOptions", "delivery"),
    DESIGNER("designerList", "designer"),
    DISCOUNT("discount", "discount"),
    PRICE("priceFilter", "price"),
    SIZE("sizeList", "size")
}
