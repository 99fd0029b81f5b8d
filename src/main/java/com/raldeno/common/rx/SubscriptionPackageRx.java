/*
 * Reads marketing subscription packages through the FFMarketingAPI subscription packages API,
 * either the list for a user id or one package by its id. Both results come back as RxJava
 * Observables built by RxUtils.
 */
package com.raldeno.common.rx;

import com.raldeno.marketingapi.FFMarketingAPI;
import com.raldeno.marketingapi.models.recommendations.subscriptionpackages.SubscriptionPackageDTO;
import com.raldeno.toolkit.rx.RxUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

public class SubscriptionPackageRx {

    public static Observable<List<SubscriptionPackageDTO>> getSubscriptionPackages(String userId) {
        return RxUtils.executeCallToObservable(FFMarketingAPI.getInstance().getSubscriptionPackagesAPI().getSubscriptionPackages(userId));
    }

    /**
     * Emits a single package object rather than a list.
     */
    public static Observable<SubscriptionPackageDTO> getSubscriptionPackagesById(String packageId) {
        return RxUtils.executeCallToObservable(FFMarketingAPI.getInstance().getSubscriptionPackagesAPI().getSubscriptionPackagesById(packageId));
    }

}
