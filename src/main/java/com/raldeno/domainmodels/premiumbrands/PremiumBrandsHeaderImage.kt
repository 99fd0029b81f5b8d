/*
 * Wraps an optional header image with its metadata, both defaulting to null.
 */
package com.raldeno.domainmodels.premiumbrands

import com.raldeno.domainmodels.metadata.Metadata

data class PremiumBrandsHeaderImage(
    val headerImage: PremiumBrandsImage? = null,
    val metadata: Metadata? = null
)
