package com.raldeno.checkout.comparators;

import android.text.TextUtils;

import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import java.util.Comparator;

/**
 * Most recent first, using the used date and falling back to the created date. Tokens without any
 * date sort last. Dates are compared as text, so they must be in a fixed-width, year-first format.
 */
public class CheckoutUserPaymentTokensComparator implements Comparator<PaymentToken> {
    @Override
    public int compare(PaymentToken lhs, PaymentToken rhs) {
        String lhsDate = !TextUtils.isEmpty(lhs.getUsedDate()) ? lhs.getUsedDate() : lhs.getCreatedDate();
        String rhsDate = !TextUtils.isEmpty(rhs.getUsedDate()) ? rhs.getUsedDate() : rhs.getCreatedDate();

        if(TextUtils.isEmpty(lhsDate)) {
            // Two tokens without a date are ordered by id, so a sorted set keeps both.
            return TextUtils.isEmpty(rhsDate) ? String.valueOf(lhs.getId()).compareTo(String.valueOf(rhs.getId())) : 1;
        }

        if(TextUtils.isEmpty(rhsDate)) {
            return -1;
        }

        return rhsDate.compareTo(lhsDate); //Most recent first
    }
}
