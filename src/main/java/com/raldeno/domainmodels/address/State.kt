/*
 * Describes a state by id, code and name; defaults are id -1 and empty strings.
 */
package com.raldeno.domainmodels.address

data class State(
    val id: Int = -1,
    val code: String = "",
    val name: String = ""
)
