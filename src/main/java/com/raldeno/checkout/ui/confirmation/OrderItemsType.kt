/*
 * Classifies an order by which of three product kinds it contains: regular, pre-order and
 * non-returnable. OrderTypeMessages uses the result to pick its texts.
 */
package com.raldeno.checkout.ui.confirmation

sealed class OrderItemsType {
    data object Regular : OrderItemsType()
    data object Mixed : OrderItemsType()
    data object PreOrder : OrderItemsType()
    data object NonReturnable : OrderItemsType()
    data object MixedNonReturnableAndRegular : OrderItemsType()
    data object MixedPreOrderAndRegular : OrderItemsType()
    data object MixedPreOrderAndNonReturnable : OrderItemsType()
    data object None : OrderItemsType()

    companion object {
        /**
         * Branches are checked top to bottom, so combinations come before single kinds. All three
         * kinds give Mixed. Pre-order plus non-returnable gives MixedPreOrderAndNonReturnable. No
         * kind gives None.
         */
        fun fromProducts(
            hasRegularProducts: Boolean,
            hasPreOrderProducts: Boolean,
            hasNonReturnableProducts: Boolean,
        ): OrderItemsType = when {
            hasRegularProducts && hasPreOrderProducts && hasNonReturnableProducts -> Mixed
            hasPreOrderProducts && hasNonReturnableProducts -> MixedPreOrderAndNonReturnable
            hasRegularProducts && hasNonReturnableProducts -> MixedNonReturnableAndRegular
            hasRegularProducts && hasPreOrderProducts -> MixedPreOrderAndRegular
            hasNonReturnableProducts -> NonReturnable
            hasPreOrderProducts -> PreOrder
            hasRegularProducts -> Regular
            else -> None
        }
    }
}
