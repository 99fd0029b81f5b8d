/*
 * Ignores the emitted merchant, calls the fragment's seller details getter and passes its result
 * downstream.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.domainmodels.merchant.Merchant
import io.reactivex.rxjava3.functions.Function

internal class ReloadSellerDetailsFunction(private val fragment: BaseProductFragment<*>) : Function<Merchant, Any> {
    override fun apply(t: Merchant) = fragment.getSellerDetails()
}
