/*
 * Keeps an in-memory CheckoutMerchants cache of merchants and their locations for the checkout,
 * filling it from MerchantRemoteDataStore. saveMerchantAndLocations fetches a merchant and its
 * locations together and stores them unless the merchant is already cached; the getters read only
 * the cache and return null or an empty array before anything is stored. clear empties the cache,
 * and finalizeInstance drops this instance and the data store, so the next getInstance starts with
 * an empty cache.
 */
package com.raldeno.checkout.data.repositories.merchant;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.checkout.ui.models.CheckoutMerchants;
import com.raldeno.sdk.models.merchants.DeliveryOptionDTO;
import com.raldeno.sdk.models.merchants.MerchantDTO;
import com.raldeno.sdk.models.merchants.MerchantLocationDTO;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

public class MerchantRepository {

    public static volatile MerchantRepository instance = null;

    @NonNull
    public final MerchantRemoteDataStore remoteDataStore;

    /**
     * Null until the first addMerchant; shared by every caller of the single instance and handed
     * directly to subscribers of saveMerchantAndLocations.
     */
    @Nullable
    private CheckoutMerchants merchants;

    public MerchantRepository(@NonNull MerchantRemoteDataStore remoteDataStore) {
        this.remoteDataStore = remoteDataStore;
    }

    public static void finalizeInstance() {
        MerchantRemoteDataStore.finalizeInstance();

        if (instance != null) {
            synchronized (MerchantRepository.class) {
                if (instance != null)
                    instance = null;
            }
        }
    }

    public static MerchantRepository getInstance() {
        MerchantRepository result = instance;

        if (result != null) {
            return result;
        }

        synchronized (MerchantRepository.class) {
            result = instance;
            if (result == null) {
                instance = result = new MerchantRepository(MerchantRemoteDataStore.getInstance());
            }

            return result;
        }
    }

    public void clear() {
        merchants = null;
    }

    @NonNull
    public Single<CheckoutMerchants> saveMerchantAndLocations(int merchantId) {
        // A cache hit is decided by the merchant entry alone, since addMerchant writes merchant
        // and locations together; for example, a second call for merchant 7 returns the cached
        // object with no network request.
        if (merchants != null && merchants.getMerchants().get(merchantId, null) != null)
            return Single.just(merchants);

        // zip subscribes to both requests and combines only when both succeed; if either fails,
        // including for an empty location list, nothing is added to the cache.
        return Single
                .zip(
                        remoteDataStore.getMerchant(merchantId),
                        remoteDataStore.getMerchantLocations(merchantId),
                        (merchant, locations) -> {
                            addMerchant(merchantId, merchant, locations);
                            return merchants;
                        }
                );
    }

    @NonNull
    public SparseArray<MerchantDTO> getMerchants() {
        // The fresh array is not kept, so entries put into it are lost.
        if (merchants == null)
            return new SparseArray<>();
        return merchants.getMerchants();
    }

    @Nullable
    public MerchantDTO getMerchantById(int merchantId) {
        if (merchants == null)
            return null;
        return merchants.getMerchants().get(merchantId);
    }

    @Nullable
    public MerchantLocationDTO getMerchantLocationByDeliveryType(
            int merchantId,
            DeliveryOptionDTO.DeliveryOptionDTOType deliveryOptionDTOType) {

        if (merchants == null)
            return null;
        // The chosen location also depends on the country id that LocalizationData holds at call
        // time.
        return merchants.getMerchantLocationByDeliveryType(
                merchantId,
                deliveryOptionDTOType,
                LocalizationData.getInstance().getCountryId()
        );
    }

    @Nullable
    public List<MerchantLocationDTO> getMerchantLocationsById(int merchantId) {
        if (merchants == null)
            return null;
        return merchants.getMerchantLocations(merchantId);
    }

    public void addMerchant(int merchantId,
                               @NonNull MerchantDTO merchant,
                               @NonNull List<MerchantLocationDTO> locations) {
        if (merchants == null) {
            merchants = new CheckoutMerchants();
        }

        merchants.addMerchant(merchantId, merchant);
        merchants.addMerchantLocation(merchantId, locations);
    }
}
