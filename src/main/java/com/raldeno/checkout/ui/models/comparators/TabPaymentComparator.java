package com.raldeno.checkout.ui.models.comparators;

import com.raldeno.checkout.ui.models.FFTabPaymentMethod;

import java.util.Comparator;

/**
 * A comparator that sorts {@link FFTabPaymentMethod} by the order of items in the enum.
 */
public class TabPaymentComparator implements Comparator<FFTabPaymentMethod> {
    @Override
    public int compare(final FFTabPaymentMethod o1, final FFTabPaymentMethod o2) {
        // Follows the declaration order of the supported-method enum, so reordering its constants
        // changes the tab order.
        return Integer.compare(o1.getSupportedMethod().ordinal(), o2.getSupportedMethod().ordinal());
    }
}
