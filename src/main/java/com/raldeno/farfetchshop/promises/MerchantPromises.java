package com.raldeno.farfetchshop.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.merchants.DeliveryOption;
import com.raldeno.sdk.models.merchants.MerchantLocation;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class MerchantPromises {
    /**
     * Resolves with the first location, in SDK order, that is in countryId and has an enabled
     * option of deliveryType. It resolves null rather than rejecting when nothing matches or the
     * list is null or empty.
     */
    public static Promise<MerchantLocation, RequestError, Void> getAvailableDeliveryTypeLocation(final int merchantId, final DeliveryOption.DeliveryType deliveryType, final int countryId) {
        final DeferredObject<MerchantLocation, RequestError, Void> deferred = new DeferredObject<>();

        FFSdk.getInstance().getMerchantAPI().getMerchantsLocation(merchantId, RxUtils.callbackAs(RxUtils.listOf(MerchantLocation.class), new RequestCallback<List<MerchantLocation>>() {
            @Override
            public void onSuccess(List<MerchantLocation> locations) {

                if (locations != null && locations.size() > 0) {
                    for (MerchantLocation location : locations) {
                        // Locations with no address or no country are skipped instead of failing
                        // the whole lookup.
                        if (location.getAddress() != null && location.getAddress().getCountry() != null && location.getAddress().getCountry().getId() == countryId) {
                            if (location.getDeliveryOptions() != null && location.getDeliveryOptions().size() > 0) {
                                for (DeliveryOption option : location.getDeliveryOptions()) {
                                    // Null and disabled options are skipped, so a location only
                                    // counts if the matching option is enabled.
                                    if (option != null && option.isEnabled() && deliveryType == option.getDeliveryType()) {
                                        deferred.resolve(location);
                                        // This return is required. A DeferredObject can be
                                        // resolved only once, and falling through to resolve(null)
                                        // would throw.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }

                deferred.resolve(null);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        }));

        return deferred.promise();
    }

    /**
     * Same search as above without the country filter, so a location in any country can be
     * returned.
     */
    public static Promise<MerchantLocation, RequestError, Void> getAvailableDeliveryTypeLocation(final int merchantId, final DeliveryOption.DeliveryType deliveryType) {
        final DeferredObject<MerchantLocation, RequestError, Void> deferred = new DeferredObject<>();

        FFSdk.getInstance().getMerchantAPI().getMerchantsLocation(merchantId, RxUtils.callbackAs(RxUtils.listOf(MerchantLocation.class), new RequestCallback<List<MerchantLocation>>() {
            @Override
            public void onSuccess(List<MerchantLocation> locations) {
                if (locations != null && locations.size() > 0) {
                    for (MerchantLocation location : locations) {
                        if (location.getDeliveryOptions() != null && location.getDeliveryOptions().size() > 0) {
                            for (DeliveryOption option : location.getDeliveryOptions()) {
                                if (option != null && option.isEnabled() && deliveryType == option.getDeliveryType()) {
                                    deferred.resolve(location);
                                    // Returning here stops the loop from resolving a second time,
                                    // including the resolve(null) below.
                                    return;
                                }
                            }
                        }
                    }
                }

                deferred.resolve(null);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        }));

        return deferred.promise();
    }
}
