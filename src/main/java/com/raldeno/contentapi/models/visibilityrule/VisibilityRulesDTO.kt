/*
 * Wraps a single visibility rule string, which may be null.
 */
package com.raldeno.contentapi.models.visibilityrule

data class VisibilityRulesDTO(
    val visibilityRule: String?
)
