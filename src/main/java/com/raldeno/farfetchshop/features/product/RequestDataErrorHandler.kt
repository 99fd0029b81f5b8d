/*
 * Function-typed callback that forwards a data request error to the fragment's error handling.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.toolkit.http.RequestError

internal class RequestDataErrorHandler(private val fragment: BaseProductFragment<*>) : (RequestError) -> Unit {
    override fun invoke(p1: RequestError) {
        fragment.onErrorRequestingData(p1)
    }
}
