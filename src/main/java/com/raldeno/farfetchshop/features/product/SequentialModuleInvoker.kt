/*
 * Consumer used in the sequential pipeline to run each module's stored function as the module
 * arrives.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.farfetchshop.features.product.uimodel.ProductUIModularParts
import io.reactivex.rxjava3.functions.Consumer

internal object SequentialModuleInvoker : Consumer<ProductUIModularParts> {
    override fun accept(module: ProductUIModularParts) {
        module.function()
    }
}
