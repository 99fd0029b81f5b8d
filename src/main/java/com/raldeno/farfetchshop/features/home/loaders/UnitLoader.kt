/*
 * Base for home loaders that fill one module type T from an optional search query, each tagged by
 * a key and carrying an overridable category id; setup resets a module to INIT, and loadUnit emits
 * the resulting operations.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.farfetchshop.features.home.uimodels.HomeModuleState
import com.raldeno.farfetchshop.features.home.uimodels.HomeOperation
import com.raldeno.farfetchshop.features.home.uimodels.LoaderModuleUIModel
import io.reactivex.rxjava3.core.Observable

abstract class UnitLoader<T : LoaderModuleUIModel>(val key: String) {

    open var categoryId: Int = 0

    abstract fun loadUnit(
        module: T,
        query: FFSearchQuery?
    ): Observable<HomeOperation<T>>

    fun setup(module: T) {
        module.state = HomeModuleState.INIT
    }
}
