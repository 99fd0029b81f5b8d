package com.raldeno.checkout.data.models

import com.raldeno.sdk.models.checkout.CheckoutOrderDTO

/**
 * What the order saves on sale prices: original subtotal minus subtotal.
 */
fun getTotalSaleDiscount(checkoutOrder: CheckoutOrderDTO): Double = checkoutOrder.totalSaleDiscount
