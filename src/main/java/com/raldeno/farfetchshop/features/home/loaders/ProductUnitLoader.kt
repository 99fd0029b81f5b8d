/*
 * Loads products for a home module through the shared unit-products base class, which is given the
 * "productUnit" key, the price context and the use case. The default use case is built from the
 * same price context that the base class receives. The result passes through
 * checkCtaAndProductQuantity before it is mapped to an operation code.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domain.usecase.product.LoadUnitProductsUseCase
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import io.reactivex.rxjava3.core.Observable

class ProductUnitLoader(
    priceDisplayContext: PriceDisplayContext,
    loadUnitProductsUseCase: LoadUnitProductsUseCase = LoadUnitProductsUseCase(priceDisplayContext)
) : HomeUnitProductsLoader<LoaderModuleUIModel>(
    "productUnit",
    priceDisplayContext,
    loadUnitProductsUseCase
) {

    /**
     * Code 0 sets the products as children and marks the module LOADED. Code 1 covers no products
     * or shouldShow being false and leaves the state unchanged. Code 2 is returned on any stream
     * error.
     */
    override fun loadUnit(module: LoaderModuleUIModel, query: FFSearchQuery?): Observable<HomeOperation<LoaderModuleUIModel>> {
        return loadUnitProducts(module, query)
            .map { it.result }
            .compose(checkCtaAndProductQuantity(module))
            .map { queryResult ->
                val products = queryResult.products
                if (products.isNotEmpty() && queryResult.shouldShow) {
                    module.children = products
                    module.state = HomeModuleState.LOADED
                    HomeOperation(module, 0)
                } else HomeOperation(module, 1)
            }
            .onErrorReturn { HomeOperation(module, 2) }
    }
}
