/*
 * Wraps the fragment as a Boolean callback that passes each loading flag to its showMainLoading.
 */
package com.raldeno.farfetchshop.features.orderDetails

internal class FetchInfoActLoadingFunction constructor(
    private val orderDetailsFragment: OrderDetailsFragment
) : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        orderDetailsFragment.showMainLoading(value)
    }
}
