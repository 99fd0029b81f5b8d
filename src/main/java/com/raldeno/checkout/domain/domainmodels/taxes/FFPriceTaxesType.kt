/*
 * Makes the domain FFPriceTaxesType available under the checkout taxes package through an alias.
 */
package com.raldeno.checkout.domain.domainmodels.taxes

/**
 * An alias, not a copy, so both names refer to the same type.
 */
typealias FFPriceTaxesType = com.raldeno.domain.models.FFPriceTaxesType
