/*
 * Holds tax and installment text for display; every field has a default, and @JvmOverloads lets
 * Java callers omit trailing arguments.
 */
package com.raldeno.farfetchshop.features.sizeguide.uimodels

import com.raldeno.domain.models.FFPriceTaxesType

data class ProductTaxesUIModel @JvmOverloads constructor(
    val taxesInfo: String = "",
    val installmentsInfo: String = "",
    val finalTaxInfo: String? = null,
    val productTaxesType: FFPriceTaxesType = FFPriceTaxesType.NONE
)
