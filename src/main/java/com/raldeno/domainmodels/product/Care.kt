/*
 * Holds an optional care instruction and value, both null by default.
 */
package com.raldeno.domainmodels.product

data class Care(
    val instruction: String? = null,
    val value: String? = null,
)
