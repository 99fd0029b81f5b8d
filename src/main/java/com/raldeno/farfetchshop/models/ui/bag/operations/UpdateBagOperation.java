/*
 * Shared base for size and quantity edits. It stores the target quantity, size and scale, packs
 * all three into one item update, sends it for the item's id, and emits itself when the call
 * completes.
 */
package com.raldeno.farfetchshop.models.ui.bag.operations;

import com.raldeno.farfetchshop.rx.BagRx;
import com.raldeno.sdk.models.checkout.BagItem;
import com.raldeno.sdk.models.checkout.BagItemUpdate;

import io.reactivex.Observable;

public abstract class UpdateBagOperation extends BagOperation {

    private final int quantity;
    private final int size;
    private final int scale;

    /**
     * Placeholder form: quantity, size and scale are -1, and bagId and bagItem are null. execute()
     * reads bagItem, so it needs the full constructor.
     */
    UpdateBagOperation() {
        super(UPDATE);
        this.quantity = -1;
        this.size = -1;
        this.scale = -1;
    }

    UpdateBagOperation(String bagId, int merchantGroupId, BagItem bagItem, int quantity, int size, int scale) {
        super(bagId, bagItem, merchantGroupId, BagOperation.UPDATE);
        this.quantity = quantity;
        this.size = size;
        this.scale = scale;
    }

    /**
     * All three values are always sent together, so a size change still carries a quantity and a
     * quantity change still carries a size and scale. Callers must pass the current values for the
     * fields they are not changing.
     */
    private BagItemUpdate buildBagItemUpdate() {
        BagItemUpdate bagItemUpdate = new BagItemUpdate();
        bagItemUpdate.setQuantity(quantity);
        bagItemUpdate.setScale(scale);
        bagItemUpdate.setSize(size);
        return bagItemUpdate;
    }

    @Override
    public Observable<BagOperation> execute() {
        // Completion emits this operation. A failure reaches the subscriber as an error, and
        // BagPresenter.onBagError stores it on the operation.
        return BagRx.updateBagItem(bagId, bagItem.getId(), buildBagItemUpdate())
                .toSingleDefault((BagOperation) UpdateBagOperation.this)
                .toObservable();
    }

    /**
     * Returns -1 rather than a string resource id.
     */
    @Override
    public int getLoadingMessage() {
        return -1;
    }

}
