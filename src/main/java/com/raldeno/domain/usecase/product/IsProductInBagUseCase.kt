/*
 * Reports whether a product, narrowed to a variant unless it is one size, sits in the current bag
 * as an available item. Input rules are checked first, so bagRepository.bag is read only when they
 * pass.
 */
package com.raldeno.domain.usecase.product

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.bag.BagRepository
import com.raldeno.domain.di.annotations.UseCaseComponent

@UseCaseComponent
class IsProductInBagUseCase(
    private val bagRepository: BagRepository =
        (DIFactory.factoryStrategy.getInstanceOf(BagRepository::class.java) as? BagRepository)
            .also { DIFactory.checkInstance(it, BagRepository::class.java) }!!,
) {
    operator fun invoke(
        productId: Int?,
        variantId: String?,
        isOneSize: Boolean,
    ): Boolean {

        // Product id is always required
        if (productId == null) {
            return false
        }

        // Product can't be in the bag if variantId is not informed and product is not one size
        if (!isOneSize && variantId.isNullOrEmpty()) {
            return false
        }

        val bag = bagRepository.bag
        if (bag === null) {
            return false
        }

        // Unavailable lines are ignored, so a bag holding product 5 only as an unavailable line
        // gives false.
        val items = bag.items.filter { it.productId == productId && it.isAvailable() }
        if (items.isEmpty()) {
            return false
        }

        if (isOneSize) {
            return true
        }

        // For example, variant "M" matches only a line whose variantId is "M".
        return items.any { it.variantId == variantId }
    }
}
