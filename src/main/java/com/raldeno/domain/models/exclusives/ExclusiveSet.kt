/*
 * Data class holding only an integer id, so equality compares that id.
 */
package com.raldeno.domain.models.exclusives

data class ExclusiveSet(
    val id: Int
)
