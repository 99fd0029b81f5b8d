/*
 * Rx function that casts its input to a ProductSummary list and returns a new ArrayList of each
 * item's asDTO result; input that is not a list throws at the cast.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.mappers.search.productSummary.asDTO
import io.reactivex.rxjava3.functions.Function

class ProductRecommendationsMapper : Function<Any, Any> {

    companion object {
        /**
         * One shared instance is enough because the mapper keeps no state.
         */
        val instance = ProductRecommendationsMapper()
    }

    override fun apply(productList: Any): Any {
        val productUiModelList: List<ProductSummary> = productList as List<ProductSummary>
        return ArrayList(productUiModelList.map {
            it.asDTO()
        })
    }
}
