/*
 * Computes Payback points as half of the order total without shipping plus credits, truncated
 * toward zero.
 */
package com.raldeno.checkout.domain.usecases

import com.raldeno.checkout.domain.domainmodels.CheckoutOrder

class GetPaybackPointsFromCheckoutOrder {
    operator fun invoke(checkoutOrder: CheckoutOrder): Int {
        return ((checkoutOrder.totalWithoutShippingFee + checkoutOrder.credits) / 2).toInt()
    }
}
