/*
 * Turns a call group into its UI modules and runs each module's function on the main thread.
 * Unlike the parallel mapper, it emits only the last module and lets errors through.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.farfetchshop.features.product.uimodel.ProductApiCalls
import com.raldeno.farfetchshop.features.product.uimodel.ProductUIModularParts
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object SequentialProductInfoMapper : Function<ProductApiCalls<*>, ObservableSource<ProductUIModularParts>> {
    override fun apply(calls: ProductApiCalls<*>): Observable<ProductUIModularParts> {
        // lastOrError signals NoSuchElementException when no module is emitted, for example when
        // apiCall returns null or the module list is empty.
        return (calls.apiCall.invoke() ?: Observable.empty())
            .concatMapIterable(SequentialModulesIterable(calls))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(SequentialModuleInvoker)
            .lastOrError()
            .toObservable()
    }
}
