/*
 * Maps each decline code from the SDK to the message resource shown for it; only invalid card
 * details get their own message, and every other entry uses the generic error.
 */
package com.raldeno.checkout.utils.payments

import androidx.annotation.StringRes
import com.raldeno.checkout.R
import com.raldeno.sdk.models.checkout.payments.PaymentDeclineCode

/**
 * The message shown to the user for each reason a payment was declined.
 */
enum class PaymentDeclineCodesMapper(val declineCode: PaymentDeclineCode, @StringRes val errorMessageRes: Int) {
    Default(PaymentDeclineCode.Default, R.string.generic_error_message),
    NotApplicable(PaymentDeclineCode.NotApplicable, R.string.generic_error_message),
    Generic(PaymentDeclineCode.Generic, R.string.generic_error_message),
    Refused(PaymentDeclineCode.Refused, R.string.generic_error_message),
    InvalidCardDetails(PaymentDeclineCode.InvalidCardDetails, R.string.ffcheckout_invalid_card),
    InvalidTransaction(PaymentDeclineCode.InvalidTransaction, R.string.generic_error_message),
    InsufficientFundsOrInvalidAddress(PaymentDeclineCode.InsufficientFundsOrInvalidAddress, R.string.generic_error_message),
    ThreeDSecure(PaymentDeclineCode.ThreeDSecure, R.string.generic_error_message);

    companion object {
        /**
         * Searches the entries in declaration order; a null code or one with no entry falls back
         * to Default, so an unmatched code yields the generic error message.
         */
        @JvmStatic
        fun mapFrom(code: PaymentDeclineCode?): PaymentDeclineCodesMapper =
            entries.firstOrNull { it.declineCode == code } ?: Default
    }
}
