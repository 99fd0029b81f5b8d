package com.raldeno.farfetchshop.rx;

import com.raldeno.common.helpers.AkamaiHelper;
import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.checkout.Bag;
import com.raldeno.sdk.models.checkout.BagAddItemRequest;
import com.raldeno.sdk.models.checkout.BagAddItemRequestDTO;
import com.raldeno.sdk.models.checkout.BagItem;
import com.raldeno.sdk.models.checkout.BagItemUpdate;
import com.raldeno.sdk.models.checkout.BagItemUpdateDTO;

import io.reactivex.Completable;
import io.reactivex.Observable;

public class BagRx {

    /** Adds the item to the bag, sending the current Akamai sensor with the request. */
    public static Observable<BagItem> addBagItem(String bagId, BagAddItemRequest request) {
        BagAddItemRequestDTO body = RxUtils.as(request, BagAddItemRequestDTO.class);
        return RxUtils.executeCallToObservable(
                FFSdk.INSTANCE.getBagsAPI().addBagItem(AkamaiHelper.INSTANCE.getAkamaiSensor(), bagId, body), BagItem.class);
    }

    /** Moves the items of the bag mergeFromBagId into the bag mergeToBagId. */
    public static Completable mergeBags(String mergeToBagId, String mergeFromBagId) {
        return RxUtils.executeCallToCompletable(com.raldeno.common.rx.BagRx.mergeBags(mergeToBagId, mergeFromBagId));
    }

    /** The bag with promotions applied and out-of-stock items included. */
    public static Observable<Bag> getBag(String bagId) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getBagsAPI().getBag(bagId, true, true), Bag.class);
    }

    /** Changes the bag item as described by update. */
    public static Completable updateBagItem(String bagId, int bagItemId, BagItemUpdate update) {
        return RxUtils.executeCallToCompletable(
                com.raldeno.common.rx.BagRx.updateBagItem(bagId, bagItemId, RxUtils.as(update, BagItemUpdateDTO.class)));
    }

    public static Completable removeBagItem(String bagId, int bagItemId) {
        return RxUtils.executeCallToCompletable(com.raldeno.common.rx.BagRx.removeBagItem(bagId, bagItemId));
    }
}
