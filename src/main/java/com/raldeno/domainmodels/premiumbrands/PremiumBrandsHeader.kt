/*
 * Header data for a premium brands module; every field has a default, so callers must handle items
 * being null or empty.
 */
package com.raldeno.domainmodels.premiumbrands

import com.raldeno.domainmodels.metadata.Metadata

data class PremiumBrandsHeader(
    val headerImage: PremiumBrandsHeaderImage? = null,
    val brandLogo: String = "",
    val description: String? = null,
    val items: List<PremiumBrandsHeaderItem>? = emptyList(),
    val metadata: Metadata? = null,
    val moduleName: String? = ""
)
