/*
 * Enum tying each department constant to a capitalised string value, plus an UNKNOWN constant.
 */
package com.raldeno.contentapi.models.menu

enum class DepartmentTypeDTO(val value: String) {
    UNKNOWN("Unknown"),
    WOMEN("Women"),
    MEN("Men"),
    KIDS("Kids"),
    BEAUTY("Beauty")
}
