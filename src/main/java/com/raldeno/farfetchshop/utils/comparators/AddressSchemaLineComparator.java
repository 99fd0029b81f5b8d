/*
 * Orders address schema lines by ascending position through Integer.compareTo, so a line at
 * position 1 sorts before one at position 3.
 */
package com.raldeno.farfetchshop.utils.comparators;

import com.raldeno.sdk.models.addresses.AddressSchemaLine;

import java.util.Comparator;

/**
 * Comparator that sorts SCHEMA Lines by position
 */

public class AddressSchemaLineComparator implements Comparator<AddressSchemaLine> {

    @Override
    public int compare(AddressSchemaLine addressSchemaLine1, AddressSchemaLine addressSchemaLine2) {
        return new Integer(addressSchemaLine1.getPosition())
                .compareTo(addressSchemaLine2.getPosition());
    }
}
