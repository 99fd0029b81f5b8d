package com.raldeno.domain.usecase.sizeGuide

/**
 * Data object for GetMoreInfoForSelectSizeUseCase
 */
data class GetMoreInfoForSelectSizeData(
    val preferredMerchantId: Int,
    val quantityMap: Map<Int, Int>?
)
