/*
 * Sealed base pairing a mutable tier string with theme style, logo drawable and benefit name.
 */
package com.raldeno.access.constants

sealed class FFAccess constructor(
    var tier: String,
    val style: Int,
    val logo: Int,
    val benefitName: String
)
