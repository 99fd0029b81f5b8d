package com.raldeno.contentapi.models.menu

/**
 * Navigation destination kinds, each with a string value such as "priceType"; UNKNOWN is the
 * default.
 */
enum class MenuNavigationTypeDTO(val value: String) {
    UNKNOWN("unknown"),
    CATEGORY("category"),
    SET("set"),
    LABEL("label"),
    BRAND("brand"),
    PRICE_TYPE("priceType")
}
