package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.farfetchshop.utils.SupportedPaymentMethods;

import java.util.Comparator;

/**
 * Orders payment methods as SupportedPaymentMethods declares them, credit card first.
 */
public class PaymentMethodComparator implements Comparator<SupportedPaymentMethods> {

    @Override
    public int compare(SupportedPaymentMethods method1, SupportedPaymentMethods method2) {
        return method1.compareTo(method2);
    }
}
