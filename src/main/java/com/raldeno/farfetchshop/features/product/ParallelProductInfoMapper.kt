/*
 * Turns one group of product API calls into a stream of its UI modules. After every API emission,
 * it emits the whole module list and runs each module's function on the Android main thread. For
 * example, two API emissions and three modules give six invocations. Failures yield an empty
 * stream instead of an error.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.farfetchshop.features.product.uimodel.ProductApiCalls
import com.raldeno.farfetchshop.features.product.uimodel.ProductUIModularParts
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object ParallelProductInfoMapper : Function<ProductApiCalls<*>, ObservableSource<ProductUIModularParts>> {
    override fun apply(calls: ProductApiCalls<*>): Observable<ProductUIModularParts> {
        // The try catches exceptions thrown synchronously by apiCall itself, while
        // onErrorResumeNext catches errors the observable emits later.
        return try {
            (calls.apiCall.invoke() ?: Observable.empty())
                .onErrorResumeNext(EmptyObservableOnError)
                .concatMapIterable(ParallelModulesIterable(calls))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(ParallelModuleInvoker)
        } catch (ex: Exception) {
            Observable.empty()
        }
    }
}
