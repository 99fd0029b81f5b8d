/*
 * Caches the merchant list from MerchantRx together with the set of IDs of merchants owned by the
 * tenant. getAllMerchants refreshes both when its Single succeeds. The getters return the cached
 * fields, which stay empty until a fetch has succeeded.
 */
package com.raldeno.farfetchshop.repository;

import com.raldeno.farfetchshop.rx.MerchantRx;
import com.raldeno.sdk.models.merchants.Merchant;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MerchantsRepository {
    private static volatile MerchantsRepository instance;
    private List<Merchant> merchants = new ArrayList<>();
    private Set<Integer> ownedByTenantIds = new HashSet<>();

    public static MerchantsRepository getInstance() {
        if (instance == null) {
            synchronized (MerchantsRepository.class) {
                if (instance == null) {
                    instance = new MerchantsRepository();
                }
            }
        }

        return instance;
    }

    /**
     * Builds a new set instead of clearing the old one, so a set handed out earlier is not
     * changed.
     */
    public void filterMerchants() {
        ownedByTenantIds = new HashSet<>();
        for (Merchant merchant : merchants) {
            if (merchant.isOwnedByTenant()) {
                ownedByTenantIds.add(merchant.getId());
            }
        }
    }

    public Single<List<Merchant>> getAllMerchants() {
        // The cache is updated only when a subscriber runs the Single and it succeeds, and a
        // failure leaves the previous data in place.
        return MerchantRx.getAllMerchants().doOnSuccess(merchants -> {
            this.merchants = merchants;
            filterMerchants();
        });
    }

    public Set<Integer> getIsOwnedByTenantMerchants() {
        return ownedByTenantIds;
    }

    public List<Merchant> getMerchants() {
        return merchants;
    }
}
