/*
 * Exposes the merchant API through RxUtils: all merchants with or without filters, one merchant by
 * id, and a merchant's locations. The unfiltered listing is a Single, while the other calls are
 * Observables.
 */
package com.raldeno.farfetchshop.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.merchants.MerchantLocation;
import com.raldeno.farfetchshop.rx.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantRx {

    public static Single<List<Merchant>> getAllMerchants() {
        // An empty raw HashMap is passed as the filters, so this is the unfiltered listing,
        // returned as a Single, unlike the Observable from the filtered overload.
        return RxUtils.executeCallToSingle(FFSdk.getInstance().getMerchantAPI().getAllMerchants(new HashMap()), RxUtils.listOf(Merchant.class));
    }

    public static Observable<Merchant> getMerchantById(final int merchantId) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getMerchantAPI().getMerchantById(merchantId), Merchant.class);
    }

    public static Observable<List<MerchantLocation>> getMerchantLocations(int merchantId) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getMerchantAPI().getMerchantsLocation(merchantId), RxUtils.listOf(MerchantLocation.class));
    }

    public static Observable<List<Merchant>> getAllMerchants(Map<String, List<String>> filters) {
        return RxUtils.executeCallToObservable(FFSdk.getInstance().getMerchantAPI().getAllMerchants(filters), RxUtils.listOf(Merchant.class));
    }

}
