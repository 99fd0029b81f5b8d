package com.raldeno.omnitrackingsdk.otmodels

/**
 * Implemented by enums whose values are associated with an integer, returned by [value].
 */
interface IntEnum {
    /**
     * @return the integer value associated with the current value.
     */
    fun value(): Int
}
