/*
 * Orders payment tabs by the declaration order of their supported method's enum constant, so
 * reordering the enum constants reorders the tabs.
 */
package com.raldeno.checkout.comparators;

import com.raldeno.checkout.data.FFTabPaymentMethod;

import java.util.Comparator;

public class TabPaymentComparator implements Comparator<FFTabPaymentMethod> {

    @Override
    public int compare(FFTabPaymentMethod lhs, FFTabPaymentMethod rhs) {
        return Integer.compare(lhs.getSupportedMethod().ordinal(), rhs.getSupportedMethod().ordinal());
    }
}
