/*
 * Defines two enum constants, each carrying a fixed integer index.
 */
package com.raldeno.homeslice.viewmodels

/**
 * The index is set explicitly and differs from the ordinal, so TINDER has ordinal 0 but index 3.
 */
enum class NonProductType(val index: Int) {
    TINDER(3),
    SEGMENT(6)
}
