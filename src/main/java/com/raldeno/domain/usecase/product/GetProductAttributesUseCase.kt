/*
 * Loads the attributes for a product id from the repository and maps them to domain models. The
 * repository comes from DIFactory by default.
 */
package com.raldeno.domain.usecase.product

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.product.ProductRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.product.ProductAttribute
import com.raldeno.mappers.product.toDomain
import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class GetProductAttributesUseCase(
    private val productRepository: ProductRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(ProductRepository::class.java) as? ProductRepository
        checkInstance(instance, ProductRepository::class.java)
        /**
         * Throws NullPointerException if the instance is still null after checkInstance.
         */
        instance!!
    },
) {
    // invoke is not an operator, so callers must call it by name.
    fun invoke(productId: Int): Single<List<ProductAttribute>> =
        productRepository
            .getAttributesById(productId)
            .map { it.toDomain() }
}
