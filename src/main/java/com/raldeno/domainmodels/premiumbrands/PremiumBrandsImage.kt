/*
 * Holds an image URL with its width and height, all required since none has a default.
 */
package com.raldeno.domainmodels.premiumbrands

data class PremiumBrandsImage(
    val url: String,
    val width: Int,
    val height: Int
)
