/*
 * Fetches one page of items from a set through the SDK sets API and exposes it as a jdeferred
 * promise. Failures do not reject; the promise always resolves, with null in place of a page.
 */
package com.raldeno.farfetchshop.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.products.SetItem;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class SetPromises {

    /**
     * page and pageSize pass straight to getItemsFromSet together with setId.
     */
    public static Promise<Page<SetItem>, RequestError, Void> getItemsFromHomeSet(int setId, int page, int pageSize) {
        final DeferredObject<Page<SetItem>, RequestError, Void> deferred = new DeferredObject<>();
        // Page is generic, so RxUtils.typeOf(Page.class, SetItem.class) describes Page<SetItem>
        // for executeCall.
        RxUtils.executeCall(FFSdk.getInstance().getSetsAPI().getItemsFromSet(setId, page, pageSize), RxUtils.typeOf(Page.class, SetItem.class), new RequestCallback<Page<SetItem>>() {

            @Override
            public void onSuccess(Page<SetItem> result) {
                deferred.resolve(result);
            }

            @Override
            public void onError(RequestError requestError) {
                // The RequestError is discarded and null becomes the value, so fail handlers never
                // fire and done handlers must accept a null page.
                deferred.resolve(null);
            }
        });
        return deferred.promise();
    }
}
