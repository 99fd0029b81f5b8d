/*
 * Toggles the fragment's main loader from a UI request's loading flag.
 */
package com.raldeno.farfetchshop.features.product

internal class RequestUILoadingHandler(private val fragment: BaseProductFragment<*>) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        fragment.showMainLoading(p1)
    }
}
