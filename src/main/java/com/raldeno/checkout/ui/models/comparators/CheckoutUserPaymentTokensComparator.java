package com.raldeno.checkout.ui.models.comparators;

import android.text.TextUtils;

import com.raldeno.paymentsapi.models.userspayments.PaymentToken;

import java.util.Comparator;

/**
 * A class that compares two {@link PaymentToken} objects and tells which one comes first by comparing its used date,
 * or its creation date when no used date is set.
 */
public class CheckoutUserPaymentTokensComparator implements Comparator<PaymentToken> {
    @Override
    public int compare(final PaymentToken o1, final PaymentToken o2) {
        // Each token uses its used date, falling back to its created date when the used date is
        // null or empty.
        final String date1;
        final String date2;
        if (!TextUtils.isEmpty(o1.getUsedDate())) {
            date1 = o1.getUsedDate();
        } else {
            date1 = o1.getCreatedDate();
        }

        if (!TextUtils.isEmpty(o2.getUsedDate())) {
            date2 = o2.getUsedDate();
        } else {
            date2 = o2.getCreatedDate();
        }

        // if date1 is empty, means it will be greater.
        // if date2 is empty, means it will be lesser.
        if (TextUtils.isEmpty(date1)) {
            // Two tokens without a date are ordered by id, so a sorted set keeps both.
            return TextUtils.isEmpty(date2) ? String.valueOf(o1.getId()).compareTo(String.valueOf(o2.getId())) : 1;

        } else if (TextUtils.isEmpty(date2)) {
            return -1;
        }

        // The operands are swapped, so the order is descending by string. Later dates come first
        // only when both dates share a lexically sortable format.
        return date2.compareTo(date1);
    }
}
