/*
 * Exposes delivery-method lookups to the checkout by unpacking a GetDeliveryMethodsQuery into the
 * four strings that DeliveryRemoteDataStore expects. Its shared instance is built lazily on top of
 * the data store's shared instance, and finalizeInstance resets both, data store first, so the
 * following getInstance rebuilds the whole chain.
 */
package com.raldeno.checkout.data.repositories.delivery;

import androidx.annotation.NonNull;

import com.raldeno.sdk.models.delivery.DeliveryMethodDTO;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class DeliveryRepository {

    /**
     * Immutable bundle of origin and destination; the constructor takes from-country,
     * from-zip-or-city, to-country, to-zip-or-city, which differs from the order the fields are
     * declared in.
     */
    public static final class GetDeliveryMethodsQuery {

        @NonNull
        public final String fromCountryCode;
        @NonNull
        public final String toCountryCode;
        @NonNull
        public final String fromZipCodeOrCity;
        @NonNull
        public final String toZipCodeOrCity;

        public GetDeliveryMethodsQuery(@NonNull String fromCountryCode,
                                       @NonNull String fromZipCodeOrCity,
                                       @NonNull String toCountryCode,
                                       @NonNull String toZipCodeOrCity) {
            this.fromCountryCode = fromCountryCode;
            this.fromZipCodeOrCity = fromZipCodeOrCity;
            this.toCountryCode = toCountryCode;
            this.toZipCodeOrCity = toZipCodeOrCity;
        }
    }

    public static volatile DeliveryRepository instance = null;

    @NonNull
    public final DeliveryRemoteDataStore remoteDataStore;

    public DeliveryRepository(@NonNull DeliveryRemoteDataStore remoteDataStore) {
        this.remoteDataStore = remoteDataStore;
    }

    /**
     * Clearing the data store as well means a later getInstance wires the new repository to a new
     * data store rather than the old one.
     */
    public static void finalizeInstance() {
        DeliveryRemoteDataStore.finalizeInstance();

        if (instance != null) {
            synchronized (DeliveryRepository.class) {
                if (instance != null)
                    instance = null;
            }
        }
    }

    public static DeliveryRepository getInstance() {
        DeliveryRepository result = instance;

        if (result != null) {
            return result;
        }

        synchronized (DeliveryRepository.class) {
            result = instance;
            if (result == null) {
                // Runs while holding this class's lock and then takes the data store's class lock
                // inside it, so on this path the repository lock is taken first.
                instance = result = new DeliveryRepository(DeliveryRemoteDataStore.getInstance());
            }

            return result;
        }
    }

    /**
     * Fields are passed by position, so swapping a from and a to value here would query the
     * reverse route without any error.
     */
    public Single<List<DeliveryMethodDTO>> getDeliveryMethods(@NonNull DeliveryRepository.GetDeliveryMethodsQuery query) {
        return remoteDataStore.getDeliveryMethods(
                query.fromCountryCode,
                query.fromZipCodeOrCity,
                query.toCountryCode,
                query.toZipCodeOrCity
        );
    }
}
