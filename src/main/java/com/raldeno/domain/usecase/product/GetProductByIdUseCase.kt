/*
 * Loads a product together with its attributes. Single.zip emits once both repository calls
 * succeed, and an error from either call fails the result.
 */
package com.raldeno.domain.usecase.product

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.product.ProductRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.product.Product
import com.raldeno.mappers.product.toDomain
import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class GetProductByIdUseCase(
    private val productRepository: ProductRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(ProductRepository::class.java) as? ProductRepository
        checkInstance(instance, ProductRepository::class.java)
        /**
         * Throws NullPointerException if the cast or lookup left the instance null.
         */
        instance!!
    },
) {
    // Declared as an operator, so callers can write useCase(productId).
    operator fun invoke(productId: Int): Single<Product> =
        Single
            .zip(
                productRepository.getProductById(productId),
                productRepository.getAttributesById(productId),
            ) { product, productAttributes ->
                product.toDomain().apply {
                    attributes = productAttributes.toDomain()
                }
            }
}
