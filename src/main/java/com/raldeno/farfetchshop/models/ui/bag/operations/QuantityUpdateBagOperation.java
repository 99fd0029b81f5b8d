/*
 * Update operation whose only difference is error code 1. Request building and execution come from
 * UpdateBagOperation, and the no-argument constructor leaves quantity, size and scale at -1.
 */
package com.raldeno.farfetchshop.models.ui.bag.operations;

import com.raldeno.sdk.models.checkout.BagItem;

public class QuantityUpdateBagOperation extends UpdateBagOperation {

    public QuantityUpdateBagOperation() {

    }

    public QuantityUpdateBagOperation(String bagId, int merchantGroupId, BagItem bagItem, int quantity, int size, int scale) {
        super(bagId, merchantGroupId, bagItem, quantity, size, scale);
    }

    @Override
    public int getErrorCode() {
        return 1;
    }

}
