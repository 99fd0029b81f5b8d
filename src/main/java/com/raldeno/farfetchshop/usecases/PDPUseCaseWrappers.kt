/*
 * Wraps the select-size more-info use case so that callers pass the preferred merchant ID and an
 * optional quantity map directly, instead of building the data object themselves.
 */
package com.raldeno.farfetchshop.usecases

import com.raldeno.domain.usecase.sizeGuide.GetMoreInfoForSelectSizeData
import com.raldeno.domain.usecase.sizeGuide.GetMoreInfoForSelectSizeUseCase
import com.raldeno.domain.usecase.sizeGuide.SelectSizeMoreInfo

class PDPUseCaseWrappers(
    private val getMoreInfoForSelectSizeUseCase: GetMoreInfoForSelectSizeUseCase = GetMoreInfoForSelectSizeUseCase()
) {


    fun getMoreInfoForSelectSizeUseCase(
        preferredMerchantId: Int,
        quantityMap: Map<Int, Int>?
    ): SelectSizeMoreInfo {
        val data = GetMoreInfoForSelectSizeData(
            preferredMerchantId,
            quantityMap
        )
        return getMoreInfoForSelectSizeUseCase.execute(data)
    }
}
