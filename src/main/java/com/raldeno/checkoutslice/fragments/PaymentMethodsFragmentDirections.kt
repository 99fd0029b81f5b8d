/*
 * Builds the navigation action from the payment methods screen to the bank card screen. The
 * companion factory defaults both ids to null and returns a private data class. That class's
 * arguments getter writes a fresh Bundle on each read.
 */
package com.raldeno.checkoutslice.fragments

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavDirections
import com.raldeno.checkoutslice.R

@StabilityInferred(parameters = 0)
class PaymentMethodsFragmentDirections private constructor() {
    private data class ActionPaymentMethodsFragmentToBankCardFragment(
        public val isAddCard: Boolean,
        public val paymentMethodId: String?,
        public val paymentCardId: String?,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_paymentMethodsFragment_to_bankCardFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // All three keys are always written, so the ids are stored even when they are
                // null.
                result.putBoolean("isAddCard", this.isAddCard)
                result.putString("paymentMethodId", this.paymentMethodId)
                result.putString("paymentCardId", this.paymentCardId)
                return result
            }
    }

    public companion object {
        /**
         * The private constructor makes this factory the only way to create the action.
         */
        public fun actionPaymentMethodsFragmentToBankCardFragment(
            isAddCard: Boolean,
            paymentMethodId: String? = null,
            paymentCardId: String? = null,
        ): NavDirections = ActionPaymentMethodsFragmentToBankCardFragment(isAddCard,
                paymentMethodId, paymentCardId)
    }
}
