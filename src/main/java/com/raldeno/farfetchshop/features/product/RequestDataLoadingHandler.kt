/*
 * Callback that shows or hides the fragment's main loader for data requests.
 */
package com.raldeno.farfetchshop.features.product

internal class RequestDataLoadingHandler(private val fragment: BaseProductFragment<*>) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        fragment.showMainLoading(p1)
    }
}
