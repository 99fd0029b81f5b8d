/*
 * Reads an item's total sale discount as a Kotlin property via getTotalSaleDiscount.
 */
package com.raldeno.checkout.data.models.extensions

import com.raldeno.sdk.models.checkout.CheckoutItemDTO

val CheckoutItemDTO.totalSaleDiscount: Double
    get() = getTotalSaleDiscount()
