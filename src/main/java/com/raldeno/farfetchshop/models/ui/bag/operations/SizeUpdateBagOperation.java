/*
 * Update operation with error code 0. It sends the same combined quantity, size and scale update
 * as the quantity variant and differs from it only in that code.
 */
package com.raldeno.farfetchshop.models.ui.bag.operations;

import com.raldeno.sdk.models.checkout.BagItem;

public class SizeUpdateBagOperation extends UpdateBagOperation {

    public SizeUpdateBagOperation() {

    }

    public SizeUpdateBagOperation(String bagId, int merchantGroupId, BagItem bagItem, int quantity, int size, int scale) {
        super(bagId, merchantGroupId, bagItem, quantity, size, scale);
    }

    @Override
    public int getErrorCode() {
        return 0;
    }
}
