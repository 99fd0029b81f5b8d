/*
 * Enum holding the two values, WISH_LIST and PDP, that a size selection source can take.
 */
package com.raldeno.pandakit.uimodel

enum class SizeSelectSource {
    WISH_LIST,
    PDP
}
