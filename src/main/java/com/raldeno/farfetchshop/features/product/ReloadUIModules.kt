/*
 * Re-runs the functions of only those UI modules in a call group that are flagged to reload, in
 * list order.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.farfetchshop.features.product.uimodel.ProductApiCalls
import io.reactivex.rxjava3.functions.Function

internal object ReloadUIModules : Function<ProductApiCalls<*>, Unit> {
    override fun apply(calls: ProductApiCalls<*>) {
        calls.productUIModules.forEach { part -> if (part.shouldReloadUI) part.function.invoke() }
    }
}
