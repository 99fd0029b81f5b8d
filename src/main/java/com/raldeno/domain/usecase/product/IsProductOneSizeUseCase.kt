/*
 * Decides whether a product is one size by taking the last size from the per-merchant size lookup
 * and requiring both its size id and its scale id to equal the fixed constants below.
 */
package com.raldeno.domain.usecase.product

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.product.Product

@UseCaseComponent
class IsProductOneSizeUseCase(
    val getProductSizesByMerchantUseCase: GetProductSizesByMerchantUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetProductSizesByMerchantUseCase::class.java)
            as? GetProductSizesByMerchantUseCase)
            .also { DIFactory.checkInstance(it, GetProductSizesByMerchantUseCase::class.java) }!!,
) {
    operator fun invoke(
        product: Product,
        selectedMerchantId: Int = -1
    ): Boolean {
        // Only the second value of the returned pair is used.
        val (_, pdpSizes) = getProductSizesByMerchantUseCase(product, selectedMerchantId)
        // An empty size list gives null here, so the check below fails and the result is false.
        val size = pdpSizes.lastOrNull()

        val oneSizeSizeId = ONE_SIZE_SIZE_ID
        val oneSizeScaleId = ONE_SIZE_SCALE_ID

        if (size?.sizeAttr?.sizeId == oneSizeSizeId) {
            if (size.sizeAttr?.scaleId == oneSizeScaleId) {
                return true
            }
        }

        return false
    }

    companion object {
        const val ONE_SIZE_SCALE_ID = "14"
        const val ONE_SIZE_SIZE_ID = "17"
    }
}
