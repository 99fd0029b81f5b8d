/*
 * Pairs one SellerDetailsComponentData with the screen that shows it, either product detail or
 * order details, as a closed set of cases.
 */
package com.raldeno.branding.ds.compose.organisms.sellerdetails.strategies

import com.raldeno.branding.ds.compose.organisms.sellerdetails.data.SellerDetailsComponentData

sealed class SellerDetailsStrategy {
    data class PDP(val data: SellerDetailsComponentData) : SellerDetailsStrategy()

    data class OrderDetails(val data: SellerDetailsComponentData) : SellerDetailsStrategy()
}
