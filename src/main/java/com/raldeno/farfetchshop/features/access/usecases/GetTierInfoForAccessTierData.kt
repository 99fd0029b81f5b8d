/*
 * Holds the tier id that GetTierInfoForAccessTierUseCase looks up.
 */
package com.raldeno.farfetchshop.features.access.usecases

data class GetTierInfoForAccessTierData(val targetTierId: String)
