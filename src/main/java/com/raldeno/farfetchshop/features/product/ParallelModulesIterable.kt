/*
 * Replaces any upstream value with the call group's list of UI modules, so each emission fans out
 * into those modules in list order.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.farfetchshop.features.product.uimodel.ProductApiCalls
import com.raldeno.farfetchshop.features.product.uimodel.ProductUIModularParts
import io.reactivex.rxjava3.functions.Function

internal class ParallelModulesIterable(private val calls: ProductApiCalls<*>) : Function<Any, Iterable<ProductUIModularParts>> {
    override fun apply(t: Any) = calls.productUIModules
}
