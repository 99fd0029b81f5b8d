/*
 * Holds a season record; an instance built without arguments has id -1.
 */
package com.raldeno.domainmodels.product

data class Season(
    val id: Int = -1,
    val code: String = "",
    val name: String? = null
)
