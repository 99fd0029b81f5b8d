/*
 * Holds one benefit in the data layer, where only id and code are non-null.
 */
package com.raldeno.data.model.benefits

data class Benefits (
    val id: String,
    val code: String,
    val isActive: Boolean?,
    val metadata: Map<String, String>?,
    val benefitType: String?,
)
