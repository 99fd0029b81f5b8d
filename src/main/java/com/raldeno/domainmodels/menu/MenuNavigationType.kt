package com.raldeno.domainmodels.menu

/**
 * What a menu entry opens.
 */
enum class MenuNavigationType {
    UNKNOWN,
    CATEGORY,
    SET,
    LABEL,
    BRAND,
    PRICE_TYPE
}
