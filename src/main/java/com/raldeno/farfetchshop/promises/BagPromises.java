/*
 * Wraps bag calls from the SDK's bags API in jdeferred promises. Each method builds a Retrofit
 * call, hands it to an executor helper with a RequestCallback, and resolves or rejects a
 * DeferredObject from that callback. Calls with no body go through LegacyRxUtils, while getBag
 * uses RxUtils with Bag.class to type its result.
 */
package com.raldeno.farfetchshop.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.checkout.Bag;
import com.raldeno.sdk.models.checkout.BagItemUpdate;
import com.raldeno.sdk.models.checkout.BagItemUpdateDTO;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.LegacyRxUtils;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import retrofit2.Call;

public class BagPromises {

    /**
     * Sends both bag ids to the bags API's merge call. Success resolves with a null Void and
     * failure rejects with the RequestError unchanged.
     */
    public static Promise<Void, RequestError, Void> mergeBags(final String primaryBagId, final String secondaryBagId) {

        final DeferredObject<Void, RequestError, Void> deferred = new DeferredObject<>();

        LegacyRxUtils.executeCall(FFSdk.getInstance().getBagsAPI().mergeBags(primaryBagId, secondaryBagId), new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                deferred.resolve(result);
            }

            @Override
            public void onError(RequestError error) {
                deferred.reject(error);
            }
        });

        return deferred.promise();
    }

    public static Promise<Bag, RequestError, Void> getBag(final String bagId) {

        final DeferredObject<Bag, RequestError, Void> deferred = new DeferredObject<>();

        // Unlike the bodiless calls, this goes through RxUtils.executeCall with Bag.class, so the
        // callback receives a Bag.
        RxUtils.executeCall(FFSdk.getInstance().getBagsAPI().getBag(bagId, true, true), Bag.class, new RequestCallback<Bag>() {
            @Override
            public void onSuccess(Bag result) {
                deferred.resolve(result);
            }

            @Override
            public void onError(RequestError error) {
                deferred.reject(error);
            }
        });

        return deferred.promise();
    }

    /** Removes the item itemId from the bag bagId. */
    public static Promise<Void, RequestError, Void> removeItem(final String bagId, final int itemId) {
        return voidCall(FFSdk.getInstance().getBagsAPI().deleteBagItem(bagId, itemId));
    }

    /** Changes the item itemId of the bag bagId as described by update. */
    public static Promise<Void, RequestError, Void> updateItem(final String bagId, final int itemId, final BagItemUpdate update) {
        // The update is converted to BagItemUpdateDTO with RxUtils.as before it is sent.
        return voidCall(FFSdk.getInstance().getBagsAPI().updateBagItem(bagId, itemId, RxUtils.<BagItemUpdateDTO>as(update, BagItemUpdateDTO.class)));
    }

    /**
     * Shared by removeItem and updateItem, this adapts any bodiless call to a promise. It resolves
     * with the null Void result or rejects with the RequestError unchanged.
     */
    private static Promise<Void, RequestError, Void> voidCall(Call<Void> call) {
        final DeferredObject<Void, RequestError, Void> deferred = new DeferredObject<>();
        LegacyRxUtils.executeCall(call, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                deferred.resolve(result);
            }

            @Override
            public void onError(RequestError error) {
                deferred.reject(error);
            }
        });
        return deferred.promise();
    }
}
