/*
 * Pairs a merchant's numeric ID with its name as a value type.
 */
package com.raldeno.checkout.data.models.anonymous

data class AnonymousMerchantInfo(
	val merchantId: Int,
	val merchantName: String
)
