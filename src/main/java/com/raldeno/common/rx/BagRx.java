/*
 * Turns bag SDK calls into RxJava 3 types through RxUtils. Calls that return a body become an
 * Observable, and the rest become a Completable. Each method fetches the bags API from
 * FFSdk.INSTANCE and builds the SDK call when it is invoked, before anything subscribes.
 */
package com.raldeno.common.rx;

import com.raldeno.common.helpers.AkamaiHelper;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.enums.ShippingMode;
import com.raldeno.sdk.models.checkout.BagAddItemRequestDTO;
import com.raldeno.sdk.models.checkout.BagDTO;
import com.raldeno.sdk.models.checkout.BagItemDTO;
import com.raldeno.sdk.models.checkout.BagItemUpdateDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;

/**
 * Static wrappers over the bag SDK API.
 */
public class BagRx {

    /**
     * Moves the items of the bag mergeFromBagId into the bag mergeToBagId.
     */
    public static Completable mergeBags(String mergeToBagId, String mergeFromBagId) {
        // The target bag comes first, in the same order the SDK call takes.
        return RxUtils.executeCallToCompletable(
                FFSdk.INSTANCE.getBagsAPI().mergeBags(mergeToBagId, mergeFromBagId)
        );
    }

    /**
     * Fetches the bag with promotions applied and out-of-stock items included.
     */
    public static Observable<BagDTO> getBag(String bagId) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getBagsAPI().getBag(bagId, true, true));
    }

    public static Observable<BagDTO> getBag(String bagId, ShippingMode shippingMode) {
        // Passes the same two flags as getBag(bagId), with the shipping mode added.
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getBagsAPI().getBag(bagId, true, true, shippingMode));
    }

    /**
     * Sends the current Akamai sensor with the request.
     */
    public static Observable<BagItemDTO> addBagItem(String bagId, BagAddItemRequestDTO request) {
        // The Akamai sensor is read once, when addBagItem is called, not at subscription.
        return RxUtils.executeCallToObservable(
                FFSdk.INSTANCE.getBagsAPI().addBagItem(AkamaiHelper.INSTANCE.getAkamaiSensor(), bagId, request)
        );
    }

    public static Completable updateBagItem(String bagId, int bagItemId, BagItemUpdateDTO update) {
        // Completes without a value, so the subscriber sees only success or failure.
        return RxUtils.executeCallToCompletable(FFSdk.INSTANCE.getBagsAPI().updateBagItem(bagId, bagItemId, update));
    }

    public static Completable removeBagItem(String bagId, int bagItemId) {
        return RxUtils.executeCallToCompletable(FFSdk.INSTANCE.getBagsAPI().deleteBagItem(bagId, bagItemId));
    }
}
