/*
 * Wraps a checkout order with the credit balance and chosen payment method and derives item count,
 * credit use and formatted price texts. itemCount, remainingAmount and the price texts are
 * computed once at construction, while creditApplied and isTaxTipVisible are recomputed on each
 * read.
 */
package com.raldeno.checkoutslice.models

import com.raldeno.appservice.checkout.CheckoutOrder
import com.raldeno.pandakit.utils.toPriceString
import java.math.BigDecimal
import kotlin.math.min

/**
 * UI state for order information display.
 * Encapsulates all data needed by order info UI components.
 */
data class OrderInfoUiState(
    val checkoutOrder: CheckoutOrder,
    val creditBalanceValue: Double?,
    val selectedPaymentMethod: String
) {
    val itemCount = checkoutOrder.items?.sumOf { it.quantity } ?: 0

    /**
     * Caps credit at grandTotal and counts a null balance as zero.
     */
    val creditApplied: Double
        get() = min(creditBalanceValue ?: 0.0, checkoutOrder.grandTotal)

    /**
     * Example: grandTotal 30.0 with credit 12.5 gives 17.5, credit 40.0 gives 0.0, and null credit
     * leaves 30.0.
     */
    val remainingAmount =
        if (creditBalanceValue != null && creditBalanceValue >= checkoutOrder.grandTotal) {
            0.0
        } else {
            BigDecimal
                .valueOf(checkoutOrder.grandTotal)
                .subtract(BigDecimal(creditBalanceValue ?: 0.0))
                .toDouble()
        }

    val remainingPriceText = remainingAmount.toPriceString()
    val totalPriceText = checkoutOrder.totalPrice.toPriceString()
    val originalPriceText =
        (checkoutOrder
            .items
            ?.sumOf { it.getOriginPrice() * it.quantity } ?: 0.0)
            .toPriceString()
    val isTaxTipVisible: Boolean
        get() = checkoutOrder.isTaxTipVisible()
}
