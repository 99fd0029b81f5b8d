/*
 * Base class for bag edits run as reactive calls. Each subclass builds its request in execute()
 * and emits itself when the call succeeds. This class carries the bag id, the item, the merchant
 * group, an operation-type code and, once the call is done, the refreshed bag or the request
 * error, which callers read through getBag, updateBag and hasExternalError.
 */
package com.raldeno.farfetchshop.models.ui.bag.operations;

import android.support.annotation.StringRes;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.models.ui.bag.FFBag;
import com.raldeno.sdk.models.checkout.Bag;
import com.raldeno.sdk.models.checkout.BagItem;
import com.raldeno.toolkit.http.RequestError;

import io.reactivex.Observable;

public abstract class BagOperation {
    public static final String TAG = "BagOperation";

    /**
     * Operation-type codes that the subclass constructors pass in and getOperation returns.
     */
    public static final int UPDATE = 0;
    public static final int REMOVE = 1;
    public static final int MOVE_TO_WISH_LIST = 2;

    final String bagId;

    BagItem bagItem;

    private final int merchantGroupId;

    private final int operation;

    /**
     * Filled in after execute(): bag through setBag or updateBag, and error through setError. The
     * error starts as null.
     */
    private FFBag bag;
    private RequestError error;

    /**
     * Used by the no-argument subclass constructors: bagId and bagItem are null and
     * merchantGroupId is -1. getBagItemId and updateBag read bagItem, so they need an instance
     * built with a real item.
     */
    BagOperation(int operation) {
        this(null, null, -1, operation);
    }

    BagOperation(String bagId, BagItem bagItem, int merchantGroupId, int operation) {
        this.bagId = bagId;
        this.bagItem = bagItem;
        this.merchantGroupId = merchantGroupId;
        this.operation = operation;
        this.error = null;
    }

    public abstract Observable<BagOperation> execute();

    @StringRes
    public int getErrorMessage() {
        return R.string.generic_please_try_again_error;
    }

    public abstract @StringRes int getErrorCode();

    public abstract int getLoadingMessage();

    public FFBag getBag() {
        return bag;
    }

    public void setBag(FFBag bag) {
        this.bag = bag;
    }

    public String getBagId() {
        return bagId;
    }

    public BagItem getBagItem() {
        return bagItem;
    }

    public int getBagItemId() {
        return bagItem.getId();
    }

    public RequestError getError() {
        return error;
    }

    public void setError(RequestError error) {
        this.error = error;
    }

    public int getMerchantGroupId() {
        return merchantGroupId;
    }

    public int getOperation() {
        return operation;
    }

    public boolean hasExternalError() {
        return error != null;
    }

    /**
     * A null bag is ignored. Otherwise the bag is stored, and when it wraps an SDK bag, bagItem is
     * replaced by the item with the same id so later reads see its current state. If no item id
     * matches, the old bagItem is kept.
     */
    public void updateBag(FFBag bag) {
        if (bag != null) {

            this.bag = bag;

            final Bag sdkBag = bag.getBag();
            if (sdkBag != null) {
                for (BagItem item : sdkBag.getItems()) {
                    if (bagItem.getId() == item.getId()){
                        this.bagItem = item;
                    }
                }
            }
        }
    }
}
