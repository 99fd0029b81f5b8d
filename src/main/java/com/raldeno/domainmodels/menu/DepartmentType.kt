package com.raldeno.domainmodels.menu

/**
 * Shopping department a menu belongs to; value is its display name, e.g. "Women".
 */
enum class DepartmentType(val value: String) {
    UNKNOWN("Unknown"),
    WOMEN("Women"),
    MEN("Men"),
    KIDS("Kids"),
    BEAUTY("Beauty")
}
