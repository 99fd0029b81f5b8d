/*
 * Wraps the SDK merchant API for merchant lists, single merchants, merchant locations and seller
 * details, returning a Single or an Observable depending on the method. The no-argument
 * getAllMerchants sends an empty options map, and getMerchantById rejects ids that are not
 * positive before any call is made.
 */
package com.raldeno.common.rx;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.merchants.MerchantDTO;
import com.raldeno.sdk.models.merchants.MerchantLocationDTO;
import com.raldeno.sdk.models.merchants.SellerDetailsDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MerchantRx {

    public static Single<List<MerchantDTO>> getAllMerchants() {
        return RxUtils.executeCallToSingle(FFSdk.INSTANCE.getMerchantAPI().getAllMerchants(new HashMap<>()));
    }

    public static Observable<List<MerchantDTO>> getAllMerchants(Map<String, List<String>> options) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getMerchantAPI().getAllMerchants(options));
    }

    public static Single<MerchantDTO> getMerchantById(int merchantId) {

        // Ids of zero or below, such as 0 or -1, give an error Single with the message "Invalid
        // merchant id" and never reach the API.
        if (merchantId <= 0) {
            return Single.error(new Throwable("Invalid merchant id"));
        }

        return RxUtils.executeCallToSingle(FFSdk.INSTANCE.getMerchantAPI()
                .getMerchantById(merchantId));
    }

    public static Observable<List<MerchantLocationDTO>> getMerchantLocations(int merchantId) {
        return RxUtils.executeCallToObservable(FFSdk.INSTANCE.getMerchantAPI()
                .getMerchantsLocation(merchantId));
    }

    public static Single<SellerDetailsDTO> getSellerDetails(String sellerId) {
        return RxUtils.executeCallToSingle(FFSdk.INSTANCE.getMerchantAPI()
                .getSellerDetails(sellerId));
    }
}
