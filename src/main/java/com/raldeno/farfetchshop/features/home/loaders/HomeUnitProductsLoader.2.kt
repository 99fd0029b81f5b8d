package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domain.models.ProductsValidation
import com.raldeno.domain.usecase.product.LoadUnitProductsUseCase
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.domainmodels.price.PriceDisplayContext
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer

/**
 * Loads a module's products by loaderKey and fills the passed module in place: LOADED with its
 * products, or ERROR when there are none or too few.
 */
open class HomeUnitProductsLoader<T : LoaderModuleUIModel> constructor(
    key: String,
    priceDisplayContext: PriceDisplayContext,
    private val loadUnitProductsUseCase: LoadUnitProductsUseCase = LoadUnitProductsUseCase(
        priceDisplayContext
    ),
    private val ctaValidationUseCase: GetCtaValidationUseCase = GetCtaValidationUseCase.instance,
    ) : HomeLoader<T> {

    override val loaderKey: String = key

    override fun loadUnit(module: T, query: FFSearchQuery?): Observable<HomeOperation<T>> =
        loadUnitProductsUseCase.invoke(loaderKey, query, null)
            .compose(checkCtaAndProductQuantity(module))
            .map { result ->
                if (result.products.isEmpty() || !result.shouldShow) {
                    module.state = HomeModuleState.ERROR
                    HomeOperation(module, HomeOperation.MODULE_TYPE_ERROR)
                } else {
                    module.title = ""
                    module.children = result.products
                    module.state = HomeModuleState.LOADED
                    HomeOperation(module, HomeOperation.MODULE_TYPE_UPDATE)
                }
            }

    /**
     * shouldShow needs at least loaderKey.productsMinSize products. The CTA is cached whatever
     * that result is, so modules that end in ERROR still write it.
     */
    protected fun checkCtaAndProductQuantity(module: T) = ObservableTransformer<List<FFHomeUnitProduct>, ProductsValidation> {
        it.map { list ->
            ProductsValidation(products = list, shouldShow = list.size >= loaderKey.productsMinSize)
        }.compose(saveToCache(module))
    }

    private fun saveToCache(module: T) = ObservableTransformer<ProductsValidation, ProductsValidation> {
        it.doOnNext { result ->
            if (module.cta?.title?.isNotEmpty() == true) {
                ctaValidationUseCase.saveCtaValidation(module.key, module.cta)

                // Keyed by the first product's merchantId. An empty list skips this but still
                // caches the CTA itself.
                if (result.products.isNotEmpty()) {
                    ctaValidationUseCase.saveCtaValidationByProductId(
                        module.key,
                        result.products[0].merchantId,
                        module.cta!!.title
                    )
                }
            }
        }
    }

}
