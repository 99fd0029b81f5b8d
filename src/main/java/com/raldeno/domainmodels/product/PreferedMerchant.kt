/*
 * Pairs a merchant id, which defaults to 0, with its ByAttribute entries, which default to an
 * empty list.
 */
package com.raldeno.domainmodels.product

data class PreferedMerchant(
    val merchantId: Int = 0,
    val byAttributes: List<ByAttribute> = listOf(),
)
