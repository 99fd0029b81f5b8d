/*
 * RxJava mapping step that ignores the incoming module, triggers the fragment's parallel product
 * info loading and emits whatever that call returns.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.farfetchshop.features.product.uimodel.ProductUIModularParts
import io.reactivex.rxjava3.functions.Function

internal class ParallelLoadAfterModule(private val fragment: BaseProductFragment<*>) : Function<ProductUIModularParts, Any> {
    override fun apply(t: ProductUIModularParts) = fragment.loadParallelProductInfo()
}
