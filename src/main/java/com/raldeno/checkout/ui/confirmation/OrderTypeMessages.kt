/*
 * Maps an order's item type and two return flags to string resources for the steps of the
 * confirmation's "what happens next" section.
 */
package com.raldeno.checkout.ui.confirmation

import com.raldeno.checkout.R

class OrderTypeMessages(
    private val isPaidReturnsEnabled: Boolean,
    private val isReturnPolicyEnabled: Boolean,
) {
    /**
     * Types that contain pre-order items get the mixed text for step one. Regular, NonReturnable,
     * MixedNonReturnableAndRegular and None all get the regular text.
     */
    fun getStepOneMessage(orderType: OrderItemsType) = when (orderType) {
        is OrderItemsType.Regular,
        -> R.string.ffcheckout_confirmation_what_happens_next_regular_one

        is OrderItemsType.PreOrder,
        is OrderItemsType.Mixed,
        is OrderItemsType.MixedPreOrderAndNonReturnable,
        is OrderItemsType.MixedPreOrderAndRegular,
        -> R.string.ffcheckout_confirmation_what_happens_next_mixed_one

        else -> R.string.ffcheckout_confirmation_what_happens_next_regular_one
    }

    /**
     * Only an order of pre-order items alone gets the pre-order text for step three. Every other
     * type, including MixedPreOrderAndRegular, gets the shared regular-or-mixed text.
     */
    fun getStepThreeMessage(orderType: OrderItemsType) = when (orderType) {
        is OrderItemsType.Regular,
        is OrderItemsType.Mixed,
        is OrderItemsType.MixedNonReturnableAndRegular,
        -> R.string.ffcheckout_confirmation_what_happens_next_regular_or_mixed_three

        is OrderItemsType.PreOrder -> R.string.ffcheckout_confirmation_what_happens_next_pre_order_three
        else -> R.string.ffcheckout_confirmation_what_happens_next_regular_or_mixed_three
    }

    /**
     * Paid returns are checked before the return policy, so paid returns wins when both are
     * enabled. Within each branch, Regular, PreOrder and MixedPreOrderAndRegular get the plain
     * text. Any other type, such as NonReturnable, Mixed or None, gets the non-returnable variant.
     * For example, Mixed with only the return policy enabled gives the non-returnable
     * feature-toggle text.
     */
    fun getStepFourMessage(orderType: OrderItemsType) = when {
        isPaidReturnsEnabled -> {
            when (orderType) {
                is OrderItemsType.Regular,
                is OrderItemsType.PreOrder,
                is OrderItemsType.MixedPreOrderAndRegular,
                -> R.string.ffcheckout_confirmation_what_happens_next_four_paid_returns

                else -> {
                    R.string.ffcheckout_confirmation_what_happens_next_regular_and_non_returnable_four_paid_returns
                }
            }
        }
        isReturnPolicyEnabled -> {
            when (orderType) {
                is OrderItemsType.Regular,
                is OrderItemsType.PreOrder,
                is OrderItemsType.MixedPreOrderAndRegular,
                -> R.string.ffcheckout_confirmation_what_happens_next_four_feature_toggle

                else -> {
                    R.string.ffcheckout_confirmation_what_happens_next_regular_and_non_returnable_four_feature_toggle
                }
            }
        }
        else -> {
            when (orderType) {
                is OrderItemsType.Regular,
                is OrderItemsType.PreOrder,
                is OrderItemsType.MixedPreOrderAndRegular,
                -> R.string.ffcheckout_confirmation_what_happens_next_four

                else -> R.string.ffcheckout_confirmation_what_happens_next_regular_and_non_returnable_four
            }
        }
    }
}
