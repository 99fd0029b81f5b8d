/*
 * Pairs a regular message and an error message with an isError flag that defaults to false.
 */
package com.raldeno.branding.ds.banner

public data class DSPaybackSupportingText(
    val isError: Boolean = false,
    val regularMessage: String,
    val errorMessage: String
)
