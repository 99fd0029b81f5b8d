/*
 * Orders address schema lines by ascending position, so a line at position 1 comes before one at
 * position 3.
 */
package com.raldeno.checkout.comparators;

import com.raldeno.sdk.models.addresses.AddressSchemaLine;

import java.util.Comparator;

public class AddressSchemaLineComparator implements Comparator<AddressSchemaLine> {
    @Override
    public int compare(AddressSchemaLine lhs, AddressSchemaLine rhs) {
        return Integer.valueOf(lhs.getPosition()).compareTo(rhs.getPosition());
    }
}
