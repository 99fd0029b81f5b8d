/*
 * Orders address schema lines by ascending position.
 */
package com.raldeno.checkout.ui.models.comparators;

import com.raldeno.sdk.models.addresses.AddressSchemaLineDTO;

import java.util.Comparator;

/**
 * A comparator that sorts {@link AddressSchemaLineDTO}'s by the position.
 */
public class AddressSchemaLineComparator implements Comparator<AddressSchemaLineDTO> {
    @Override
    public int compare(final AddressSchemaLineDTO o1, final AddressSchemaLineDTO o2) {
        // Equal positions return 0; positions 2 and 5 give a negative result, which puts 2 first.
        return Integer.valueOf(o1.getPosition()).compareTo(o2.getPosition());
    }
}
