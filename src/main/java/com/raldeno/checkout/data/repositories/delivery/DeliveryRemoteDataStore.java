/*
 * Fetches the delivery methods available between an origin and a destination through the SDK's
 * delivery API and returns them as an RxJava Single. One shared instance is built lazily by
 * getInstance from FFSdk and dropped by finalizeInstance, so the next getInstance call builds a
 * fresh one.
 */
package com.raldeno.checkout.data.repositories.delivery;

import androidx.annotation.NonNull;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.api.interfaces.DeliveryAPI;
import com.raldeno.sdk.models.delivery.DeliveryMethodDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class DeliveryRemoteDataStore {

    public static volatile DeliveryRemoteDataStore instance = null;

    @NonNull
    public final DeliveryAPI api;

    public DeliveryRemoteDataStore(DeliveryAPI api) {
        this.api = api;
    }

    /**
     * Drops the shared instance, while callers already holding the old reference keep using it;
     * the outer check skips locking when nothing is set.
     */
    public static void finalizeInstance() {
        if (instance != null) {
            synchronized (DeliveryRemoteDataStore.class) {
                if (instance != null)
                    instance = null;
            }
        }
    }

    /**
     * The volatile field is read once into a local, and the check is repeated under the class lock
     * so two racing threads build only one instance.
     */
    public static DeliveryRemoteDataStore getInstance() {
        DeliveryRemoteDataStore result = instance;

        if (result != null) {
            return result;
        }

        synchronized (DeliveryRemoteDataStore.class) {
            result = instance;
            if (result == null) {
                instance = result = new DeliveryRemoteDataStore(FFSdk.INSTANCE.getDeliveryAPI());
            }

            return result;
        }
    }

    public Single<List<DeliveryMethodDTO>> getDeliveryMethods(@NonNull String fromCountryCode,
                                                              @NonNull String fromZipCodeOrCity,
                                                              @NonNull String toCountryCode,
                                                              @NonNull String toZipCodeOrCity) {
        // api.getDeliveryMethods is invoked as soon as this method runs, and what it returns is
        // handed to RxUtils.executeCallToSingle, which yields the Single.
        return RxUtils.executeCallToSingle(
                api.getDeliveryMethods(fromCountryCode, fromZipCodeOrCity, toCountryCode, toZipCodeOrCity)
        );
    }
}
