/*
 * Removes one item from the bag by its id. The removal call completes without a value, so
 * execute() turns that completion into a single emission of this operation.
 */
package com.raldeno.farfetchshop.models.ui.bag.operations;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.rx.BagRx;
import com.raldeno.sdk.models.checkout.BagItem;

import io.reactivex.Observable;

public class RemoveFromBagOperation extends BagOperation {

    public RemoveFromBagOperation() {
        super(BagOperation.REMOVE);
    }

    public RemoveFromBagOperation(String bagId, BagItem bagItem, int merchantGroupId) {
        super(bagId, bagItem, merchantGroupId, BagOperation.REMOVE);
    }

    @Override
    public Observable<BagOperation> execute() {
        // Completion becomes this operation. A failure reaches the subscriber as an error, and
        // BagPresenter.onBagError stores it on the operation.
        return BagRx.removeBagItem(bagId, bagItem.getId())
                .toSingleDefault((BagOperation) RemoveFromBagOperation.this)
                .toObservable();
    }

    /**
     * Error code 3. The loading message is the remove-in-progress string rather than a placeholder
     * number.
     */
    @Override
    public int getErrorCode() {
        return 3;
    }

    @Override
    public int getLoadingMessage() {
        return R.string.bag_item_remove_progress_text;
    }
}
