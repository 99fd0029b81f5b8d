/*
 * Pairs a merchant id with its name; both must be given, with no defaults.
 */
package com.raldeno.domainmodels.anonymous

data class AnonymousMerchantInfo (
        val merchantId: Int,
        val merchantName: String
)
