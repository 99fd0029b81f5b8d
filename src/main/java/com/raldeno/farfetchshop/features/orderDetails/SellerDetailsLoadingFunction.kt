/*
 * Boolean callback that passes each loading flag to the fragment's showMainLoading, just like
 * FetchInfoActLoadingFunction.
 */
package com.raldeno.farfetchshop.features.orderDetails

internal class SellerDetailsLoadingFunction constructor(
    private val orderDetailsFragment: OrderDetailsFragment
) : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        orderDetailsFragment.showMainLoading(value)
    }
}
