/*
 * Fetches products or brand facets for a home module through two use cases and shapes the results
 * for display. Each method takes a nullable unit, returns an empty Observable when it is null, and
 * otherwise calls a use case with the unit's id. A subclass such as FavouriteDesignersLoader
 * chains loadUnitProducts with checkCtaAndProductQuantity, which decides whether a module has
 * enough products and writes them into it.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.common.rx.elapsed.time.ResultWithElapsedTime
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domain.models.FFHomeUnitProductSummaryCTA
import com.raldeno.domain.models.ProductsValidation
import com.raldeno.domain.usecase.product.LoadFacetsAndProductsUseCase
import com.raldeno.domain.usecase.product.LoadUnitProductsUseCase
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Loads a module's products by its key and checks there are enough of them to show the module.
 */
abstract class HomeUnitProductsLoader<T : LoaderModuleUIModel>(
    key: String,
    priceDisplayContext: PriceDisplayContext,
    val loadUnitProductsUseCase: LoadUnitProductsUseCase = LoadUnitProductsUseCase(
        priceDisplayContext
    ),
    val loadFacetsAndProductsUseCase: LoadFacetsAndProductsUseCase = LoadFacetsAndProductsUseCase(
        priceDisplayContext
    )
) : UnitLoader<T>(key) {

    /**
     * Groups products by brand, keeping at most the first two per brand and skipping products
     * without a brand, then drops brands left with fewer than two. Example: brands A, A, A, B give
     * {A: [first two A products]}, and B is removed. The map keeps first-seen brand order.
     */
    fun loadProductsForExclusiveDesigners(
        unit: T?,
        query: FFSearchQuery?,
        productQuantity: Int
    ): Observable<Map<String, List<FFHomeUnitProduct>>> {

        return unit?.let {
            loadUnitProductsUseCase(unit.id, query, productQuantity)
                .map {
                    val productsByBrand = mutableMapOf<String, MutableList<FFHomeUnitProduct>>()

                    it.result.forEach { product ->
                        val brand = product.brand
                        if (brand != null) {
                            // takeIf returns null once a brand holds two products, so later
                            // products of that brand are skipped.
                            productsByBrand.computeIfAbsent(brand) { ArrayList() }.takeIf { it.size < 2 }?.add(product)
                        }
                    }
                    productsByBrand.entries.removeIf { it.value.size < 2 }
                    return@map productsByBrand
                }
        } ?: Observable.empty()
    }

    fun loadUnitProducts(
        unit: T?,
        query: FFSearchQuery?
    ): Observable<ResultWithElapsedTime<List<FFHomeUnitProduct>>> =
        unit?.let {
            // Always asks for 16 products, whatever the query says; only the result list and
            // elapsed time are passed on.
            loadUnitProductsUseCase(unit.id, query, 16)
                .map {
                    ResultWithElapsedTime(it.result, it.elapsedTime)
                }
        } ?: Observable.empty()

    /**
     * Returns the ids of brands whose facet count is at least two, in random order; without a
     * brands facet the list is empty. A facet value that is not a numeric string makes toInt
     * throw, which errors the stream.
     */
    fun loadExclusiveBrands(
        unit: LoaderModuleUIModel?,
        query: FFSearchQuery?,
        productQuantity: Int
    ): Observable<List<Int>> =
        unit?.let {
            loadFacetsAndProductsUseCase(unit.id, query, productQuantity)
                .map {
                    val brands = mutableListOf<Int>()
                    it.first.find { facet -> facet.type == Facet.Type.BRANDS }?.run {
                        brands.addAll(
                            values
                                .filter { value -> value.count >= 2 }
                                .map { value -> value.value.toInt() }
                        )
                        return@map brands.shuffled()
                    }
                    brands
                }
        } ?: Observable.empty()

    fun checkCtaAndProductQuantity(module: LoaderModuleUIModel): ObservableTransformer<List<FFHomeUnitProduct>, ProductsValidation> {
        return ObservableTransformer { upstream ->
            upstream.map { ffProducts ->
                val completeList = ffProducts.toMutableList()
                // The unit is only shown with at least three products, followed by a summary CTA
                val shouldShowProducts = if (ffProducts.size >= 3) {
                    // children gets the products without the CTA, while the emitted list has the
                    // CTA item appended last; a missing CTA text becomes an empty string. With two
                    // products nothing is written and shouldShowProducts is false.
                    module.children = ffProducts
                    val ctaText = module.cta?.text ?: ""
                    completeList.add(
                        FFHomeUnitProductSummaryCTA(ctaText)
                    )
                    true
                } else {
                    false
                }

                ProductsValidation(completeList, shouldShowProducts)
            }
        }
    }
}
