/*
 * Holds a list of home-unit products together with a shouldShow flag.
 */
package com.raldeno.domain.models

import com.raldeno.domainmodels.content.FFHomeUnitProduct

data class ProductsValidation(
    val products: List<FFHomeUnitProduct>,
    val shouldShow: Boolean
)
