/*
 * Loads a merchant and its locations by merchant id through the SDK's merchant API, turning each
 * call into an RxJava Single. Both methods treat an absent result as an error rather than an empty
 * value, and the shared instance is created lazily from FFSdk and reset by finalizeInstance.
 */
package com.raldeno.checkout.data.repositories.merchant;

import androidx.annotation.NonNull;

import com.raldeno.sdk.FFSdk;
import com.raldeno.sdk.api.interfaces.MerchantAPI;
import com.raldeno.sdk.models.merchants.MerchantDTO;
import com.raldeno.sdk.models.merchants.MerchantLocationDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Objects;

public class MerchantRemoteDataStore {

    public static volatile MerchantRemoteDataStore instance = null;

    @NonNull
    public final MerchantAPI api;

    public MerchantRemoteDataStore(@NonNull MerchantAPI api) {
        this.api = api;
    }

    public static void finalizeInstance() {
        if (instance != null) {
            synchronized (MerchantRemoteDataStore.class) {
                if (instance != null)
                    instance = null;
            }
        }
    }

    public static MerchantRemoteDataStore getInstance() {
        MerchantRemoteDataStore result = instance;

        if (result != null) {
            return result;
        }

        synchronized (MerchantRemoteDataStore.class) {
            result = instance;
            if (result == null) {
                instance = result = new MerchantRemoteDataStore(FFSdk.INSTANCE.getMerchantAPI());
            }

            return result;
        }

    }

    /**
     * filter turns the Single into a Maybe, and toSingle turns an empty Maybe into a
     * NoSuchElementException error, so subscribers get either a merchant or a failure.
     */
    public Single<MerchantDTO> getMerchant(int merchantId) {
        return RxUtils
                .executeCallToSingle(api.getMerchantById(merchantId))
                .filter(Objects::nonNull)
                .toSingle();
    }

    /**
     * An empty list fails the same way: a merchant with zero locations yields a
     * NoSuchElementException error, which also fails the zip in MerchantRepository.
     */
    public Single<List<MerchantLocationDTO>> getMerchantLocations(int merchantId) {
        return RxUtils
                .executeCallToSingle(api.getMerchantsLocation(merchantId))
                .filter(locations -> !locations.isEmpty())
                .toSingle();
    }
}
