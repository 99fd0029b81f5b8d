/*
 * Immutable brand record; every field has a default, and it is Java-serializable.
 */
package com.raldeno.domainmodels.brand

import java.io.Serializable

data class Brand(
    val id: Int = 0,
    val name: String = "",
    val description: String = "",
    val isExclusive: Boolean = false
) : Serializable
