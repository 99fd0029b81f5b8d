package com.raldeno.checkout.utils;

import com.raldeno.checkout.R;

/**
 * Maps payment error codes to a state that carries the message to show.
 */
public class PaymentErrorHelper {

    /**
     * Helper to return a state of payment for the sake of error messaging
     *
     * @param errorCode the payment error code
     * @return the payment error state for the given code
     */
    public static PaymentErrorStates getErrorState(int errorCode) {

        // Any code not listed below, such as 40005 or 0, falls through to DefaultError.
        switch (errorCode) {

            case 40003:
                // Contact Bank Or Try Another Payment Method
                return PaymentErrorStates.ContactBankOrTryAnotherPaymentMethod;

            case 40004:
                // Expired Card Details
                return PaymentErrorStates.ExpiredCard;

            case 40006:
                // Insufficient funds
                return PaymentErrorStates.InsufficientFunds;

            case 40007:
                // Invalid Billing Address
                return PaymentErrorStates.InvalidBillingAddress;

            case 40008:
                // Invalid Credit Card Details
                return PaymentErrorStates.InvalidCardDetails;

            case 40010:
                // Invalid Shipping Address
                return PaymentErrorStates.InvalidShippingAddress;

            default:
                // Default error
                return PaymentErrorStates.DefaultError;
        }

    }

    /**
     * Each state holds its code and a string resource id. Several states share a message, for
     * example InsufficientFunds and ContactBankOrTryAnotherPaymentMethod.
     */
    public enum PaymentErrorStates {

        ContactBankOrTryAnotherPaymentMethod(40003, R.string.ffcheckout_contact_card_issuer),

        InsufficientFunds(40006, R.string.ffcheckout_contact_card_issuer),

        ExpiredCard(40004, R.string.ffcheckout_exprired_card),

        InvalidCardDetails(40008, R.string.ffcheckout_check_your_card_details),

        InvalidBillingAddress(40007, R.string.ffcheckout_check_billing_shipping_address),

        InvalidShippingAddress(40010, R.string.ffcheckout_check_billing_shipping_address),

        /**
         * getErrorCode() on the fallback always returns 400, whatever code was passed in.
         */
        DefaultError(400, R.string.ffcheckout_review_your_payment_details);

        private final int errorCode;
        private final int message;

        PaymentErrorStates(int errorCode, int message) {
            this.errorCode = errorCode;
            this.message = message;
        }

        public final int getErrorCode() {
            return errorCode;
        }

        public final int getMessage() {
            return message;
        }

    }
}
