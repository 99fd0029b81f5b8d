package com.raldeno.domainmodels.menu

/**
 * Visual style of a menu entry.
 */
enum class MenuEntryStyle {
    DEFAULT,
    SALE_RED
}
