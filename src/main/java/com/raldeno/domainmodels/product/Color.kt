/*
 * Holds a color id and name, defaulting to -1 and empty.
 */
package com.raldeno.domainmodels.product

data class Color(
    val id: Int = -1,
    val name: String = ""
)
