/*
 * Maps a numeric promo code error onto an enum whose constants each pair that code with a string
 * resource for the message to show. getErrorState scans the constants in declaration order and
 * falls back to GenericError, so callers always get a state and a message resource, never null.
 */
package com.raldeno.checkout.utils;

import androidx.annotation.StringRes;

import com.raldeno.checkout.R;

public class PromoCodeErrorHelper {

    public enum PromoCodeErrorStates {
        InvalidPromocode(180001, R.string.ffcheckout_promo_error_invalid),
        NotActivePromotion(180002, R.string.ffcheckout_promo_error_inactive),
        OnlyForFirstPurchase(180003, R.string.ffcheckout_promo_error_first_purchase),
        UserNotQualifiedForPromotion(180004, R.string.ffcheckout_promo_error_not_qualified),
        PromocodeNoLongerAvailable(180005, R.string.ffcheckout_promo_error_unavalable),
        OrderNotQualifiedForPromotion(180007, R.string.ffcheckout_promo_error_order_not_qualified),
        BetterPromotionApplied(180101, R.string.ffcheckout_promo_error_better_promotion),
        ExternalCallTimedOut(180801, R.string.ffcheckout_promo_error_timeout),
        UnknownError(180901, R.string.ffcheckout_promo_error_unknown),
        GenericError(180902, R.string.ffcheckout_promo_error_generic),
        ServiceUnavailableError(180903, R.string.ffcheckout_promo_error_service_unavailable);

        private final int message;
        private final int errorCode;

        /**
         * Parameters come as code then resource id, while the fields are set in the other order;
         * both are ints, so swapped arguments on a constant would still compile.
         */
        PromoCodeErrorStates(int errorCode, @StringRes int message) {
            this.message = message;
            this.errorCode = errorCode;
        }

        /**
         * Codes must stay unique across constants, because getErrorState returns the first
         * constant whose code matches.
         */
        public static int getErrorCode(PromoCodeErrorStates promoCodeErrorStates) {
            return promoCodeErrorStates.errorCode;
        }

        public int getMessage() {
            return message;
        }
    }


    /**
     * A linear scan over all eleven constants; a code no constant carries, such as 180006, returns
     * GenericError.
     */
    public static PromoCodeErrorStates getErrorState(int errorCode) {
        for (PromoCodeErrorStates errorState : PromoCodeErrorStates.values()) {
            if (PromoCodeErrorStates.getErrorCode(errorState) == errorCode) {
                return errorState;
            }
        }

        return PromoCodeErrorStates.GenericError;
    }
}
