/*
 * Wraps the SDK's merchant lookups in jdeferred promises: merchant details, the merchant list and
 * a merchant's locations. Each method sends one request through RxUtils.executeCall, resolves with
 * the parsed result and rejects with the RequestError on failure. The two
 * getAvailableDeliveryTypeLocation overloads fetch the same location list as getMerchantLocations.
 * They then search it on the device for a location that offers an enabled delivery option of a
 * given type, one overload also limiting the search to a country. Both resolve with null rather
 * than rejecting when nothing matches.
 */
package com.raldeno.checkout.promises;

import com.raldeno.farfetchshop.rx.utils.RxUtils;
import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.models.merchants.DeliveryOption;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.merchants.MerchantLocation;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;

import java.util.HashMap;
import java.util.List;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

public class MerchantPromises {

    /**
     * Fetches one merchant by its int id and resolves with the parsed Merchant.
     */
    public static Promise<Merchant, RequestError, Void> getMerchantDetails(int id) {
        final DeferredObject<Merchant, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getMerchantAPI().getMerchantById(id), Merchant.class, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((Merchant) o);
            }

            public void handleResult(Merchant merchant) {
                deferred.resolve(merchant);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    public static Promise<List<Merchant>, RequestError, Void> getMerchants() {
        final DeferredObject<List<Merchant>, RequestError, Void> deferred = new DeferredObject<>();

        // Sends an empty parameter map and resolves with the merchant list as parsed.
        RxUtils.executeCall(FFSdk.getInstance().getMerchantAPI().getAllMerchants(new HashMap<>()), RxUtils.listOf(Merchant.class), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((List<Merchant>) o);
            }

            public void handleResult(List<Merchant> merchants) {
                deferred.resolve(merchants);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    // Resolves the first location in the given country with an enabled option of the given type, or null
    public static Promise<MerchantLocation, RequestError, Void> getAvailableDeliveryTypeLocation(int merchantId, final DeliveryOption.DeliveryType type, final int countryId) {
        final DeferredObject<MerchantLocation, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getMerchantAPI().getMerchantsLocation(merchantId), RxUtils.listOf(MerchantLocation.class), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((List<MerchantLocation>) o);
            }

            // Checks locations in list order, and the first match wins. A location counts only if
            // its address, its address country and its delivery options are present, its country
            // id equals countryId, and it has at least one option that is non-null, enabled and of
            // the requested type, with the enum type compared by ==. Example: with countryId 10, a
            // location in country 10 whose only matching option is disabled is skipped, and a
            // later location in country 10 with that option enabled resolves.
            public void handleResult(List<MerchantLocation> merchantLocations) {
                if (merchantLocations != null && merchantLocations.size() > 0) {
                    for (MerchantLocation merchantLocation : merchantLocations) {
                        if (merchantLocation.getAddress() != null && merchantLocation.getAddress().getCountry() != null
                                && merchantLocation.getAddress().getCountry().getId() == countryId
                                && merchantLocation.getDeliveryOptions() != null && merchantLocation.getDeliveryOptions().size() > 0) {

                            for (DeliveryOption option : merchantLocation.getDeliveryOptions()) {
                                if (option != null && option.isEnabled() && type == option.getDeliveryType()) {
                                    // The return is needed: falling through would reach
                                    // resolve(null), and resolving a jdeferred DeferredObject that
                                    // is already resolved throws IllegalStateException.
                                    deferred.resolve(merchantLocation);
                                    return;
                                }
                            }
                        }
                    }
                }

                // No match, a null list and an empty list all resolve with null instead of
                // rejecting, so callers must check the value in their done handler.
                deferred.resolve(null);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    // Resolves the first location with an enabled option of the given type, or null
    public static Promise<MerchantLocation, RequestError, Void> getAvailableDeliveryTypeLocation(int merchantId, final DeliveryOption.DeliveryType type) {
        final DeferredObject<MerchantLocation, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getMerchantAPI().getMerchantsLocation(merchantId), RxUtils.listOf(MerchantLocation.class), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((List<MerchantLocation>) o);
            }

            // Runs the same search as the country overload but without the address checks: the
            // first location in list order with a non-null, enabled option of the requested type
            // resolves, whatever its country.
            public void handleResult(List<MerchantLocation> merchantLocations) {
                if (merchantLocations != null && merchantLocations.size() > 0) {
                    for (MerchantLocation merchantLocation : merchantLocations) {
                        if (merchantLocation.getDeliveryOptions() != null && merchantLocation.getDeliveryOptions().size() > 0) {
                            for (DeliveryOption option : merchantLocation.getDeliveryOptions()) {
                                if (option != null && option.isEnabled() && type == option.getDeliveryType()) {
                                    deferred.resolve(merchantLocation);
                                    return;
                                }
                            }
                        }
                    }
                }

                // Resolves with null when nothing matches, as the country overload does.
                deferred.resolve(null);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

    /**
     * Resolves with the full location list unfiltered, including locations without an address or
     * delivery options.
     */
    public static Promise<List<MerchantLocation>, RequestError, Void> getMerchantLocations(int merchantId) {
        final DeferredObject<List<MerchantLocation>, RequestError, Void> deferred = new DeferredObject<>();

        RxUtils.executeCall(FFSdk.getInstance().getMerchantAPI().getMerchantsLocation(merchantId), RxUtils.listOf(MerchantLocation.class), new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleResult((List<MerchantLocation>) o);
            }

            public void handleResult(List<MerchantLocation> merchantLocations) {
                deferred.resolve(merchantLocations);
            }

            @Override
            public void onError(RequestError requestError) {
                deferred.reject(requestError);
            }
        });

        return deferred.promise();
    }

}
