/*
 * Pairs a merchant id and variant attribute type with its value, defaulting to 0, DEFAULT and
 * empty.
 */
package com.raldeno.domainmodels.product

import com.raldeno.domainmodels.variants.VariantAttribute

data class ByAttribute(
    val merchantId: Int = 0,
    val type: VariantAttribute.VariantAttributeType = VariantAttribute.VariantAttributeType.DEFAULT,
    val value:String = ""
)
