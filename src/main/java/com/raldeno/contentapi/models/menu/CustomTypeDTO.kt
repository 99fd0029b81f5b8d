/*
 * Enum tying each menu constant to a fixed string value, plus an UNKNOWN constant.
 */
package com.raldeno.contentapi.models.menu

enum class CustomTypeDTO(val value: String) {
    UNKNOWN("unknown"),
    MAIN_MENU("mainMenu"),
    SECONDARY_MENU("secondaryMenuEntry"),
    TERTIARY_MENU("tertiaryMenuEntry")
}
