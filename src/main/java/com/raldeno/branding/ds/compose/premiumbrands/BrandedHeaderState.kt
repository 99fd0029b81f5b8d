/*
 * Header load state: Loading carries nothing, while Success and Error each carry a BrandedHeader
 * model.
 */
package com.raldeno.branding.ds.compose.premiumbrands

sealed class BrandedHeaderState {
    object Loading : BrandedHeaderState()
    data class Success(val model: BrandedHeader) : BrandedHeaderState()
    data class Error(val model: BrandedHeader) : BrandedHeaderState()
}
