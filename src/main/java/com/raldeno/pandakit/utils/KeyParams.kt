/*
 * Pairs a position index with a scroll offset, both integers.
 */
package com.raldeno.pandakit.utils

data class KeyParams(
    val index: Int,
    val scrollOffset: Int
)
