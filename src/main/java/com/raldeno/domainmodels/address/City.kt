/*
 * City value whose id defaults to -1 and whose name defaults to empty.
 */
package com.raldeno.domainmodels.address

data class City(
    val id: Int = -1,
    val name: String = ""
)
