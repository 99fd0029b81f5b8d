/*
 * Builds a product-id to Product map for a bag, reusing products already loaded and fetching only
 * the missing ones. Existing entries are copied into a mutable map. Available bag items without an
 * entry are each fetched through GetProductByIdUseCase, and the zipped results are merged into
 * that same map.
 */
package com.raldeno.domain.usecase.bag

import android.util.SparseArray
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.usecase.product.GetProductByIdUseCase
import com.raldeno.domainmodels.bag.Bag
import com.raldeno.domainmodels.product.Product
import io.reactivex.rxjava3.core.Single

@UseCaseComponent
class GetBagProductsUseCase(
    // Resolved from the DI factory when not supplied
    private val getBagProductsByIdUseCase : GetProductByIdUseCase = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(GetProductByIdUseCase::class.java) as? GetProductByIdUseCase
        DIFactory.checkInstance(instance, GetProductByIdUseCase::class.java)
        instance!!
    }
    ) {
    // Returns existing products plus products fetched for available bag items missing from
    // existingProducts, keyed by product id.
    operator fun invoke(
        bag: Bag,
        existingProducts: SparseArray<Product>
    ): Single<Map<@JvmSuppressWildcards Int,@JvmSuppressWildcards Product>> {
        val bagProductMap = mutableMapOf<Int, Product>()
        // Every existing entry is kept, including products whose ids no longer appear in the bag.
        for (index in 0 until existingProducts.size()) {
            bagProductMap[existingProducts.keyAt(index)] = existingProducts.valueAt(index)
        }
        // Unavailable items are never fetched. An id shared by several missing items is requested
        // once per item.
        val bagItems = bag.items.filter{ it.productId !in bagProductMap && it.isAvailable() }
        val productsIdToFetch = bagItems.map{ it.productId }

        // With nothing to fetch, the copied map is returned without any request.
        if (productsIdToFetch.isEmpty()) {
            return Single.just(bagProductMap)
        }

        val productObservables = productsIdToFetch.map { getBagProductsByIdUseCase(it)}
        // If any single fetch fails, the whole zip fails. filterIsInstance drops non-Product
        // results before they are keyed by productId.
        return Single.zip(productObservables) { products ->
            bagProductMap.putAll(products.filterIsInstance<Product>().associateBy( Product::productId ))
            bagProductMap
        }
    }
}
