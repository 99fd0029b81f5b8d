/*
 * One header entry; image alone is var, so it can be reassigned after construction.
 */
package com.raldeno.domainmodels.premiumbrands

import com.raldeno.domainmodels.metadata.Metadata

data class PremiumBrandsHeaderItem(
    val title: String? = null,
    var image: PremiumBrandsImage? = null,
    val deeplinkUrl: String? = null,
    val metadata: Metadata? = null
)
